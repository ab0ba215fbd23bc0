/*
 * Drives the login dialog from start to finish. Each test opens it through presenter.login and, if
 * the phone-login view is showing, closes it to reach the account LoginView. It then types into
 * the inputs, clicks controls by their label and checks toasts, recorded logins and failures, and
 * whether the dialog is showing. Server replies are awaited by polling, so each assertion runs
 * after the main looper has handled the reply.
 */
package com.welrono.sdk.login;

import static com.welrono.sdk.TestSupport.await;
import static com.welrono.sdk.TestSupport.click;
import static com.welrono.sdk.TestSupport.findText;
import static com.welrono.sdk.TestSupport.latestDialog;
import static com.welrono.sdk.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.welrono.sdk.grant.PermissionFragment;
import com.welrono.sdk.login.view.LoginView;
import com.welrono.sdk.utils.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends LoginTestBase {

    /**
     * settle lets the requests made on opening finish before the current view is read.
     */
    LoginView open() throws Exception {
        presenter.login(activity, listener);
        settle();
        if (presenter.dialog.getCurrentView() == presenter.phoneLoginView) {
            presenter.closePhoneLogin();
        }
        return (LoginView) presenter.dialog.getCurrentView();
    }

    void submit(LoginView view, String username, String password) {
        view.usernameInput.editText.setText(username);
        view.passwordInput.editText.setText(password);
        // Clicks 注册 when the agreement checkbox is shown (register mode), otherwise 登录.
        click(view, view.agreementCheck.isShown() ? "注册" : "登录");
    }

    @Test
    public void deniedPermissionEndsLoginAndGrantedOnesShowTheDialog() throws Exception {
        // Denied case first: login must start the permission request. Once the fragment reports a
        // denial, there must be a failure with code 0 and a toast naming the phone permission.
        shadowOf(activity).denyPermissions("android.permission.READ_PHONE_STATE");
        presenter.login(activity, listener);
        settle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("welrono_permission");
        // The result is handed straight to the fragment tagged welrono_permission instead of going
        // through a permission prompt.
        fragment.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(failures.get(0).startsWith("0:"));
        assertTrue(toast().contains("\"电话\"权限"));

        shadowOf(activity).grantPermissions("android.permission.READ_PHONE_STATE");
        presenter.login(activity, listener);
        settle();
        // After the permission is granted, the dialog opens on the phone-login view.
        assertTrue(presenter.dialog.dialog.isShowing());
        assertTrue(presenter.dialog.getCurrentView() == presenter.phoneLoginView);
    }

    @Test
    public void registerThenLoginReachTheServer() throws Exception {
        LoginView view = open();
        assertNotNull(findText(view, "登录/注册"));
        // Switches to register mode. Submitting before ticking the agreement only shows the
        // agreement toast.
        click(view, "注册账号");
        submit(view, "player01", "secret123");
        assertEquals("请您确认是否同意《用户协议守则》", toast());
        view.agreementCheck.setChecked(true);
        click(view, "注册");
        await(() -> !logins.isEmpty());
        assertEquals("player01", logins.get(0).getString("username"));
        assertNotNull(logins.get(0).getString("uid"));
        assertNotNull(logins.get(0).getString("token"));
        assertFalse(presenter.dialog.dialog.isShowing());

        // The second open must show 账号登录. A wrong password, a duplicate registration and then a
        // correct login follow, and the correct login is the second one recorded.
        view = open();
        assertNotNull(findText(view, "账号登录"));
        submit(view, "player01", "wrongpass");
        await(() -> "用户名或密码错误".equals(toast()));
        click(view, "注册账号");
        view.agreementCheck.setChecked(true);
        submit(view, "player01", "secret123");
        await(() -> "用户名已被注册".equals(toast()));
        click(view, "返回登录");
        submit(view, "player01", "secret123");
        await(() -> logins.size() == 2);
    }

    @Test
    public void unifyRegistersANewName() throws Exception {
        LoginView view = open();
        // A name with no account yet is sent with the plain login button and must still end in a
        // login under that name.
        submit(view, "newcomer", "secret123");
        await(() -> !logins.isEmpty());
        assertEquals("newcomer", logins.get(0).getString("username"));
    }

    @Test
    public void inputRulesGiveTheirTips() throws Exception {
        LoginView view = open();
        // Each row is username, password, expected toast: an empty name, a name containing !, an
        // empty password and a five-character password.
        String[][] cases = {
                {"", "x", "请输入用户名"},
                {"a!", "secret123", "用户名格式不对\n请输入3-20位字母或数字"},
                {"player01", "", "请输入密码"},
                {"player01", "12345", "密码格式不对\n请输入6-20位字符"},
        };
        for (String[] c : cases) {
            submit(view, c[0], c[1]);
            assertEquals(c[2], toast());
        }
        settle();
        // No login may be recorded, so these rules stopped every request before it reached the
        // server.
        assertTrue(logins.isEmpty());
    }

    @Test
    public void savedAccountLogsInWithItsStoredPassword() throws Exception {
        LoginView view = open();
        submit(view, "player02", "secret123");
        await(() -> logins.size() == 1);
        view = open();
        // Clicking the saved account's name logs in with its stored password, which gives the
        // second login.
        click(view, "player02");
        await(() -> logins.size() == 2);

        view = open();
        view.usernameInput.editText.setText("ghost01");
        view.passwordInput.editText.setText("whatever");
        LoginViewListener listener = new LoginViewListener(presenter);
        // Called directly with type 3 and an empty password: the view must show 请重新登录 and clear
        // both inputs.
        listener.onLogin(view, 3, "ghost01", "");
        assertEquals("请重新登录", toast());
        assertEquals("", view.usernameInput.editText.getText().toString());
        assertEquals("", view.passwordInput.editText.getText().toString());
    }

    @Test
    public void quickRegisterShowsTheAccountAndSavesItsPicture() throws Exception {
        LoginView view = open();
        click(view, "一键注册");
        await(() -> !logins.isEmpty());
        String username = logins.get(0).getString("username");
        // Quick register must fill the username input and put the account first in
        // presenter.accounts.
        assertEquals(username, view.usernameInput.editText.getText().toString());
        assertEquals(username, presenter.accounts.isEmpty() ? null : ((com.welrono.sdk.login.core.AccountInfo) presenter.accounts.get(0)).username);
        // Registers AlbumProvider, so saving to the album writes a real file that the test can
        // decode.
        Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
        click(view, "保存到相册");
        assertEquals("账号密码已经保存到相册中", toast());
        assertNotNull(BitmapFactory.decodeFile(AlbumProvider.picture.getPath()));
        assertFalse(presenter.dialog.dialog.isShowing());

        // Opening again and quick-registering must show the same username without a new login.
        // Closing then records exactly one failure.
        LoginView again = open();
        click(again, "一键注册");
        await(() -> username.equals(again.usernameInput.editText.getText().toString()));
        assertEquals(1, logins.size());
        click(again, "关闭");
        assertEquals(1, failures.size());

        // With the server's quick accounts cleared, the next quick register makes a second login.
        // Closing then hides the dialog and adds no failure.
        server.login.quickAccounts.clear();
        LoginView fresh = open();
        click(fresh, "一键注册");
        await(() -> logins.size() == 2);
        click(fresh, "关闭");
        assertFalse(presenter.dialog.dialog.isShowing());
        assertEquals(1, failures.size());
    }

    @Test
    public void forgotPasswordAndServiceOpenTheServicePage() throws Exception {
        LoginView view = open();
        for (String link : new String[]{"忘记密码", "客服"}) {
            click(view, link);
            // The page is the WebView that is the content of the newest dialog. Its last loaded
            // URL must be the server's service page with a device_id parameter.
            WebView page = (WebView) ((android.view.ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue(url.startsWith(server.url() + "page/wap/kefu?device_id="));
        }
    }

    @Test
    public void backCancelAndSwitch() throws Exception {
        LoginView view = open();
        // 切换账号 must replace the current view. 返回 on the new view cancels with code -1 and closes
        // the dialog, and 关闭 on a newly opened dialog records a second failure.
        click(view, "切换账号");
        assertTrue(presenter.dialog.getCurrentView() != view);
        view = (LoginView) presenter.dialog.getCurrentView();
        click(view, "返回");
        assertEquals("-1:取消登录", failures.get(0));
        assertFalse(presenter.dialog.dialog.isShowing());
        view = open();
        click(view, "关闭");
        assertEquals(2, failures.size());
    }
}
