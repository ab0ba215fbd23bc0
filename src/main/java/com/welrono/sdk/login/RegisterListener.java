/*
 * Handles input from RegisterView. onRegister checks the phone, then the SMS code, then the
 * password, and stops at the first problem with a tip. When all checks pass, it builds a type-6
 * LoginTask that uses the phone as username and starts it as a register task. onSmsResult either
 * sends an SMS through SmsUtils or asks the presenter to request a code.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.login.view.RegisterView;
import com.welrono.sdk.utils.SmsUtils;
import com.welrono.sdk.utils.ToastUtils;

class RegisterListener implements com.welrono.sdk.login.view.RegisterView.RegisterListener {
    final LoginPresenter presenter;

    RegisterListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRegister(RegisterView registerView, String phone, String password, String smsCode) {
        // Phone errors show a tip without moving focus, unlike the code and password checks.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTip(presenter.context, "手机号为空");
        } else if (!presenter.isValidPhone(phone)) {
            ToastUtils.showTip(presenter.context, "手机号格式不对");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showTip(presenter.context, "请输入短信验证码");
            registerView.smsCodeInput.editText.requestFocus();
        } else if (!presenter.isValidSmsCode(smsCode)) {
            ToastUtils.showTip(presenter.context, "短信验证码格式不对");
            registerView.smsCodeInput.editText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showTip(presenter.context, "请输入密码");
            registerView.passwordInput.editText.requestFocus();
        } else if (!LoginPresenter.isValidPassword(presenter, password)) {
            ToastUtils.showTip(presenter.context, "密码格式不对");
            registerView.passwordInput.editText.requestFocus();
        } else {
            LoginPresenter.LoginTask loginTask = presenter.new LoginTask();
            loginTask.type = 6;
            loginTask.username = phone;
            loginTask.phone = phone;
            loginTask.password = password;
            loginTask.smsCode = smsCode;
            LoginPresenter.startRegisterTask(presenter, loginTask);
            // Here the loading tip is shown after the task has been started.
            LoginPresenter.showLoading(presenter, "注册中...");
        }
    }

    @Override
    public void onSmsResult(RegisterView registerView, String phone, String number, String text, boolean isTip) {
        // With isTip set, number and text go to SmsUtils.sendSms. If either is empty or sending
        // fails, the user is asked to send the message by hand. Without isTip, phone is passed to
        // sendSmsCode.
        if (isTip) {
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(text)) {
                if (presenter.context != null) {
                    ToastUtils.showTip(presenter.context, "请手动发送短信");
                }
            } else if (presenter.context != null && !SmsUtils.sendSms(presenter.context, number, text)) {
                ToastUtils.showTip(presenter.context, "请手动发送短信");
            }
        } else {
            presenter.sendSmsCode(phone);
        }
    }
}
