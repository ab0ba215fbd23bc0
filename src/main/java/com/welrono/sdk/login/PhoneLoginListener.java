/*
 * Handles input from PhoneLoginView. Back either closes phone login or falls back to the
 * presenter's general back handling. The login action validates the phone number and the agreement
 * box before asking the presenter to send an SMS code.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.login.view.PhoneLoginView;
import com.welrono.sdk.utils.ToastUtils;

class PhoneLoginListener implements PhoneLoginView.PhoneLoginListener {
    final LoginPresenter presenter;

    PhoneLoginListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBack(PhoneLoginView phoneLoginView) {
        // Phone login is closed only while the dialog is showing phoneLoginView. Otherwise the
        // presenter's goBack runs.
        if (presenter.dialog != null && presenter.phoneLoginView != null
                && presenter.dialog.getCurrentView() == presenter.phoneLoginView) {
            presenter.closePhoneLogin();
        } else {
            presenter.goBack();
        }
    }

    @Override
    public void onPhoneLogin(PhoneLoginView phoneLoginView, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTip(presenter.context, "请输入手机号");
            phoneLoginView.phoneInput.editText.requestFocus();
        } else if (!presenter.isValidPhone(phone)) {
            ToastUtils.showTip(presenter.context, "手机号格式不对");
            phoneLoginView.phoneInput.editText.requestFocus();
        } else if (phoneLoginView.agreementCheck.isChecked()) {
            ToastUtils.showTip(presenter.context, "请确保完整阅读《用户协议守则》");
            presenter.sendSmsCode(phone);
        } else {
            ToastUtils.showTip(presenter.context, "请您确认是否同意《示例用户协议守则》");
        }
    }
}
