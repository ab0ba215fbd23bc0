package com.welrono.sdk.login.view;

import android.view.View;

/**
 * The code button calls onSmsResult with a null number, null text and isTip false. The register
 * button passes phone, password and code, in that order.
 */
class RegisterViewClickListener implements View.OnClickListener {
    final RegisterView view;

    RegisterViewClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v == view.codeButton) {
            view.listener.onSmsResult(view, view.phoneInput.text(), null, null, false);
        } else if (v == view.registerButton) {
            view.listener.onRegister(view, view.phoneInput.text(), view.passwordInput.text(), view.smsCodeInput.text());
        }
    }
}
