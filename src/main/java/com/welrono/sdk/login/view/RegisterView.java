/*
 * Builds the phone registration page with phone, SMS code and password inputs, a code button
 * beside the code field and a register button. Clicks go through RegisterViewClickListener to
 * RegisterListener. After a code is sent, startCountdown disables the code button and runs a
 * CountdownRunnable that was given this view.
 */
package com.welrono.sdk.login.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 手机号注册界面：获取短信验证码后设置密码注册
 */
public class RegisterView extends FrameLayout {

    public interface RegisterListener {
        void onRegister(RegisterView registerView, String phone, String password, String smsCode);

        void onSmsResult(RegisterView registerView, String phone, String number, String text, boolean isTip);
    }

    /**
     * The starting value of secondsLeft on each call to startCountdown.
     */
    static final int WAIT_SECONDS = 60;

    public final InputRow phoneInput;
    public final InputRow smsCodeInput;
    public final InputRow passwordInput;
    final RegisterListener listener;
    final Button codeButton;
    final Button registerButton;
    final Runnable countdown = new CountdownRunnable(this);
    int secondsLeft;

    public RegisterView(Context context, RegisterListener listener, String phone) {
        super(context);
        this.listener = listener;
        View.OnClickListener onClick = new RegisterViewClickListener(this);
        LinearLayout page = Views.page(context);
        addView(page);
        Views.title(page, "手机号注册");
        phoneInput = new InputRow(context, "请输入手机号", InputType.TYPE_CLASS_PHONE);
        phoneInput.editText.setText(phone);
        page.addView(phoneInput);
        LinearLayout codeRow = Views.row(page);
        smsCodeInput = new InputRow(context, "请输入短信验证码", InputType.TYPE_CLASS_NUMBER);
        // Width 0 with weight 1 lets the code field take whatever width the row has left after the
        // button.
        codeRow.addView(smsCodeInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        codeButton = Views.button(codeRow, "获取验证码", onClick);
        // Replaces the full-width params that Views.button sets, so the button takes only the
        // width of its text.
        codeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        passwordInput = new InputRow(context, "请设置6-20位密码", InputRow.password());
        page.addView(passwordInput);
        registerButton = Views.button(page, "注册", onClick);
    }

    /** 验证码已发送，等待一段时间后才能再次获取 */
    public void startCountdown() {
        secondsLeft = WAIT_SECONDS;
        codeButton.setEnabled(false);
        codeButton.setBackgroundColor(0xffababab);
        // Pending posts of countdown are removed first, so a repeated call restarts from 60
        // without leaving an older queued run behind.
        removeCallbacks(countdown);
        countdown.run();
    }
}
