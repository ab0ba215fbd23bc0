/*
 * These tests drive the phone login flow through the real dialog views. Each one opens the login,
 * fills view fields, clicks buttons found by their text, and checks toasts, the current dialog
 * view, the server's recorded SMS codes and the listener's results. open must run first, since it
 * creates presenter.dialog. requestCode goes on from the phone view to the register view.
 */
package com.welrono.sdk.login;

import static com.welrono.sdk.TestSupport.await;
import static com.welrono.sdk.TestSupport.click;
import static com.welrono.sdk.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.welrono.sdk.login.view.LoginView;
import com.welrono.sdk.login.view.PhoneLoginView;
import com.welrono.sdk.login.view.RegisterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginTestBase {

    static final String PHONE = "13800138000";

    /**
     * Expects the phone login view to be the dialog's first screen; the cast fails otherwise.
     */
    PhoneLoginView open() throws Exception {
        presenter.login(activity, listener);
        settle();
        return (PhoneLoginView) presenter.dialog.getCurrentView();
    }

    /**
     * The agreement box is ticked here because the code request is refused without it, as the
     * first test's third case shows. Waiting for RegisterView covers the server round trip.
     */
    RegisterView requestCode(PhoneLoginView view) throws Exception {
        view.phoneInput.editText.setText(PHONE);
        view.agreementCheck.setChecked(true);
        click(view, "获取验证码");
        await(() -> presenter.dialog.getCurrentView() instanceof RegisterView);
        return (RegisterView) presenter.dialog.getCurrentView();
    }

    @Test
    public void phoneLoginChecksItsInputThenOpensTheRegisterViewWithACode() throws Exception {
        PhoneLoginView view = open();
        // Run in order on one view with the agreement unticked: an empty number, a too-short
        // number, then a valid number that is still blocked by the agreement.
        String[][] cases = {{"", "请输入手机号"}, {"12345", "手机号格式不对"}, {PHONE, "请您确认是否同意《示例用户协议守则》"}};
        for (String[] c : cases) {
            view.phoneInput.editText.setText(c[0]);
            click(view, "获取验证码");
            assertEquals(c[1], toast());
        }
        RegisterView register = requestCode(view);
        assertEquals(PHONE, register.phoneInput.editText.getText().toString());
        assertTrue(server.login.smsCodes.containsKey(PHONE));
        // The countdown text doubles as the locator for the code button, and while it shows the
        // button is disabled.
        Button codeButton = (Button) com.welrono.sdk.TestSupport.findText(register, "60秒后重新获取");
        assertFalse(codeButton.isEnabled());
        // Idling the main looper for 61 seconds runs the 60-second countdown to the end with a
        // second to spare, which should re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void registerByPhoneChecksTheCodeAndLogsIn() throws Exception {
        RegisterView view = requestCode(open());
        String[][] cases = {{"", "x", "请输入短信验证码"}, {"12", "x", "短信验证码格式不对"},
                {"123456", "", "请输入密码"}, {"123456", "123", "密码格式不对"}};
        for (String[] c : cases) {
            view.smsCodeInput.editText.setText(c[0]);
            view.passwordInput.editText.setText(c[1]);
            click(view, "注册");
            assertEquals(c[2], toast());
        }
        String code = server.login.smsCodes.get(PHONE);
        // Picks a code that is sure to differ from the server's: if the real code is "000000" it
        // sends "000001", otherwise "000000", so the wrong-code toast is always expected.
        view.smsCodeInput.editText.setText(code.equals("000000") ? "000001" : "000000");
        view.passwordInput.editText.setText("secret123");
        click(view, "注册");
        await(() -> "短信验证码错误".equals(toast()));
        view.smsCodeInput.editText.setText(code);
        click(view, "注册");
        await(() -> !logins.isEmpty());
        assertEquals(PHONE, logins.get(0).getString("username"));
        assertFalse(presenter.dialog.dialog.isShowing());
    }

    @Test
    public void smsCodeRefusalsShowTheServerMessage() throws Exception {
        open();
        // Ten digits pass no local check here, so the refusal toast comes from the server's reply.
        presenter.sendSmsCode("1380013800");
        await(() -> "手机号格式错误".equals(toast()));
        presenter.sendSmsCode(PHONE);
        await(() -> presenter.dialog.getCurrentView() instanceof RegisterView);
        // A second request for the same number straight after the first is expected to hit the
        // server's rate limit.
        presenter.sendSmsCode(PHONE);
        await(() -> "请求过于频繁，请稍后再试".equals(toast()));
        // Runs a login task directly, outside the views, so that the server knows the second
        // number before the next code request for it.
        LoginPresenter.LoginTask task = presenter.new LoginTask();
        task.type = 4;
        task.username = "13900139000";
        task.password = "secret123";
        LoginPresenter.startLoginTask(presenter, task);
        await(() -> !logins.isEmpty());
        // The finished login leaves the old dialog behind, so a new one is installed for
        // sendSmsCode to show its toast on.
        presenter.dialog = new LoginDialog(activity, null);
        presenter.sendSmsCode("13900139000");
        await(() -> "该手机号已被注册".equals(toast()));
    }

    @Test
    public void backLeavesTheRegisterViewThenClosesPhoneLogin() throws Exception {
        PhoneLoginView view = open();
        requestCode(view);
        // The dialog acts on back only after a matching down and up pair, so both events are sent.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            presenter.dialog.dialog.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        // One back press goes from the register view to the very same phone view instance rather
        // than a new one, and the dialog stays open.
        assertTrue(presenter.dialog.getCurrentView() == view);
        click(view, "账号登录");
        assertTrue(presenter.dialog.getCurrentView() instanceof LoginView);
        assertTrue(presenter.dialog.dialog.isShowing());
    }
}
