/*
 * Tests guest login through LoginManager against the local server. Fetching a guest key twice must
 * return the same key. Logging in with it must set the session's temporary account and save the
 * device id. A later one-click registration must keep the guest's uid under a new username. The
 * second test covers an unknown account, a stopped server and a reply that cannot be parsed.
 */
package com.welrono.sdk.login;

import static com.welrono.sdk.TestSupport.await;
import static com.welrono.sdk.TestSupport.click;
import static com.welrono.sdk.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.welrono.sdk.login.core.AppInfo;
import com.welrono.sdk.login.view.LoginView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends LoginTestBase {

    /**
     * keys gathers guest-key results, with failures prefixed "fail:". results gets a JSONObject on
     * success or a String on error, so the tests cast by position.
     */
    final List<String> keys = new ArrayList<>();
    final List<Object> results = new ArrayList<>();

    LoginManager manager() {
        return new LoginManager(activity, new AppInfo(), new LoginManager.GuestLoginListener() {
            public void onSuccess(JSONObject result) {
                results.add(result);
            }

            public void onError(String msg) {
                results.add(msg);
            }
        });
    }

    LoginManager.LoginCallback keyCallback() {
        return new LoginManager.LoginCallback() {
            public void onSuccess(String result) {
                keys.add(result);
            }

            public void onFailure(String msg) {
                keys.add("fail:" + msg);
            }
        };
    }

    @Test
    public void guestLoginBecomesTheAccountThatQuickRegisterConverts() throws Exception {
        LoginManager manager = manager();
        manager.requestGuestAccount(keyCallback());
        // The requests are asynchronous; await idles the main looper until the callback has added
        // its entry.
        await(() -> !keys.isEmpty());
        manager.requestGuestAccount(keyCallback());
        await(() -> keys.size() == 2);
        // The second request must return the same key as the first.
        assertEquals(keys.get(0), keys.get(1));
        manager.guestLogin(keys.get(0));
        await(() -> !results.isEmpty());
        JSONObject guest = (JSONObject) results.get(0);
        assertEquals(keys.get(0), presenter.session.tempAccount);
        // The sydid from the guest reply must be stored under Device_Sydid in the "data"
        // preferences.
        assertEquals(guest.getString("sydid"), activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("Device_Sydid", ""));

        presenter.login(activity, listener);
        settle();
        // Leaves the phone-login view for the account view, which has the one-click register
        // control.
        presenter.closePhoneLogin();
        click((LoginView) presenter.dialog.getCurrentView(), "一键注册");
        await(() -> !logins.isEmpty());
        // The same uid with a different username shows the guest account was converted rather than
        // replaced.
        assertEquals(guest.getString("suid"), logins.get(0).getString("uid"));
        assertNotEquals(keys.get(0), logins.get(0).getString("username"));
    }

    @Test
    public void refusalsAndFailuresReachTheirCallbacks() throws Exception {
        LoginManager manager = manager();
        manager.guestLogin("nobody");
        await(() -> !results.isEmpty());
        assertEquals("游客帐号不存在", results.get(0));
        // With the server stopped, the same call must reach onError with the network-error text.
        server.stop();
        manager.guestLogin("nobody");
        await(() -> results.size() == 2);
        assertEquals("网络错误", results.get(1));
        manager.requestGuestAccount(keyCallback());
        await(() -> !keys.isEmpty());
        assertEquals("fail:获取游客帐号失败，请注册或者使用正式帐号登录！", keys.get(0));
        // Calls the callback directly with a status-200 reply whose body is not the expected data.
        // It must fail with the same message as the network failure.
        new GuestAccountCallback(activity, keyCallback()).onSuccess(new com.welrono.xutils.c.f("error: busy", 200));
        assertEquals("fail:获取游客帐号失败，请注册或者使用正式帐号登录！", keys.get(1));
    }
}
