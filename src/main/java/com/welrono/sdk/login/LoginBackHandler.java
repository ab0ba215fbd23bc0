/*
 * Back key of the login dialog: one view back, or a cancelled login when there is none.
 */
package com.welrono.sdk.login;

import com.welrono.sdk.realname.core.ui.SdkDialog;

class LoginBackHandler implements SdkDialog.OnBackPressedCallback {
    final LoginPresenter presenter;

    LoginBackHandler(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }
}
