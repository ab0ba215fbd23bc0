package com.welrono.sdk.login.view;

import android.view.View;

/**
 * A click on the code button sends the phone text to onPhoneLogin, and the back link calls onBack.
 * Other clicks are ignored.
 */
class PhoneLoginViewClickListener implements View.OnClickListener {
    final PhoneLoginView view;

    PhoneLoginViewClickListener(PhoneLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v == view.codeButton) {
            view.listener.onPhoneLogin(view, view.phoneInput.text());
        } else if (v == view.backLink) {
            view.listener.onBack(view);
        }
    }
}
