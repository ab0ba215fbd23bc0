package com.welrono.sdk.login.view;

import android.view.View;
import android.widget.TextView;

/**
 * Routes each click in a LoginView by comparing the clicked view with the view's fields and calls
 * the matching LoginListener method. Only the register link is handled locally, by changing the
 * mode.
 */
class LoginViewClickListener implements View.OnClickListener {
    final LoginView view;

    LoginViewClickListener(LoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LoginView.LoginListener listener = view.listener;
        if (v == view.submitButton) {
            listener.onLogin(view, view.mode, view.usernameInput.text(), view.passwordInput.text());
        } else if (v.getParent() == view.accountList) {
            // Any child of accountList counts as an account pick: its text becomes the username,
            // sent with mode 3 and an empty password.
            listener.onLogin(view, 3, ((TextView) v).getText().toString(), "");
        } else if (v == view.registerLink) {
            // Toggles between 4 and 1. From MODE_UNIFY (2) a click goes to 4, and the next click
            // returns to 1, not 2.
            view.setMode(view.mode == LoginView.MODE_REGISTER ? 1 : LoginView.MODE_REGISTER);
        } else if (v == view.quickRegisterButton) {
            listener.onQuickRegister(view);
        } else if (v == view.switchLink) {
            listener.onSwitchMode(view);
        } else if (v == view.forgotLink) {
            listener.onForgotPassword();
        } else if (v == view.serviceLink) {
            listener.onCustomerService();
        } else if (v == view.backLink) {
            listener.onBack(view);
        } else if (v == view.closeLink) {
            listener.onCancel(view);
        } else if (v == view.saveButton) {
            listener.onSavePassword();
        }
    }
}
