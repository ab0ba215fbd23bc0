/*
 * Each login test gets a fresh Robolectric Activity and a local server that both SDK URLs point
 * at, and the server is stopped after every test. The presenter is one shared singleton, so its
 * fields are reset in setUp. The SDK listener appends each success bundle to logins and each
 * failure to failures as "code:msg", and tests assert on those lists and on the latest toast.
 */
package com.welrono.sdk.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.welrono.sdk.Sdk;
import com.welrono.sdk.SdkListener;
import com.welrono.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server and an Activity whose player has granted both permissions. */
public abstract class LoginTestBase {

    StubServer server;
    Activity activity;
    /**
     * Process-wide instance, so its dialog and session carry over between tests unless reset.
     */
    final LoginPresenter presenter = LoginPresenter.getInstance();
    final List<Bundle> logins = new ArrayList<>();
    final List<String> failures = new ArrayList<>();
    final SdkListener listener = new SdkListener() {
        public void onSuccess(Bundle data) {
            logins.add(data);
        }

        public void onFailure(int code, String msg) {
            failures.add(code + ":" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        // The primary and backup URL both go to the local server, so a request that falls back to
        // the backup still lands there.
        Sdk.baseUrl = Sdk.backupUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The singleton still holds the previous test's temporary account and report flag, and
        // left as they are they would change how this test's login behaves.
        presenter.session.tempAccount = null;
        presenter.accountReported = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Text of the most recent toast shown so far, which the input checks compare against expected
     * messages.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
