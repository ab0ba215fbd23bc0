/*
 * Receives user actions from LoginView and routes them to the LoginPresenter. It validates login
 * and register input before building a LoginTask, and opens the customer-service web page. It also
 * saves a captured image of the credentials to the album and sends the one-click registration
 * request, whose reply goes to QuickRegCallback. All the state it reads lives on the presenter:
 * context, accounts, session and captureSource.
 */
package com.welrono.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welrono.sdk.Sdk;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.login.core.AccountInfo;
import com.welrono.sdk.login.core.AccountStore;
import com.welrono.sdk.login.view.LoginView;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.HttpRequest;
import com.welrono.sdk.utils.ImageUtils;
import com.welrono.sdk.utils.LogUtils;
import com.welrono.sdk.utils.StringUtils;
import com.welrono.sdk.utils.ToastUtils;
import com.welrono.sdk.utils.webview.WebViewLauncher;
import com.welrono.xutils.c.b.c_2;

import java.util.ArrayList;

class LoginViewListener implements LoginView.LoginListener {
    final LoginPresenter presenter;

    LoginViewListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onForgotPassword() {
        // Forgot-password opens the same customer-service page as onCustomerService.
        String url = Sdk.baseUrl + "page/wap/kefu";
        // Device info is appended with "&" when the base URL already has a query string and with
        // "?" otherwise.
        url += (url.indexOf("?") >= 0 ? "&" : "?") + DeviceInfo.getInstance(presenter.context).toQueryString();

        LogUtils.log( "忘记密码：" + url);

        WebViewLauncher.open(presenter.context, url);
    }

    @Override
    public void onSwitchMode(LoginView loginView) {
        // Switching mode always calls showLoginView with false, whichever view triggered it.
        presenter.showLoginView(false);
    }

    @Override
    public void onLogin(LoginView loginView, int mode, String username, String password) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showTip(presenter.context, "请输入用户名");
            loginView.usernameInput.editText.requestFocus();
            return;
        }

        // The mode is passed along with the username to the presenter's format check.
        if (!LoginPresenter.isValidUsername(presenter, username, mode)) {
            ToastUtils.showTip(presenter.context, "用户名格式不对\n请输入3-20位字母或数字");
            loginView.usernameInput.editText.requestFocus();
            return;
        }

        // Mode 3 logs in with a stored account matched by username, so the password field is
        // ignored. If no stored account matches, both input fields are cleared.
        if (mode == 3) {
            AccountInfo account = AccountStore.find(presenter.accounts, username);

            if (account == null) {
                ToastUtils.showTip(presenter.context, "请重新登录");
                loginView.usernameInput.editText.setText("");
                loginView.passwordInput.editText.setText("");
                return;
            }
            // 直接使用保存的密码登录
            LoginPresenter.loginWithAccount(presenter, account, false);
        } else {
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showTip(presenter.context, "请输入密码");
                loginView.passwordInput.editText.requestFocus();
                return;
            }

            if (!LoginPresenter.isValidPassword(presenter, password)) {
                ToastUtils.showTip(presenter.context, "密码格式不对\n请输入6-20位字符");
                loginView.passwordInput.editText.requestFocus();
                return;
            }

            // Only MODE_REGISTER also requires the agreement box to be checked.
            if (mode == LoginView.MODE_REGISTER && !loginView.agreementCheck.isChecked()) {
                ToastUtils.showTip(presenter.context,"请您确认是否同意《用户协议守则》");
                return;
            }

            LoginPresenter.clearError(presenter, loginView.passwordInput.editText);

            LoginPresenter.LoginTask loginTask = presenter.new LoginTask();
            loginTask.username = username;
            loginTask.password = password;
            String tip = "登录中...";
            // MODE_REGISTER gives task type 4 and the registering tip, MODE_UNIFY gives type 5,
            // and any other mode gives type 1. For example, MODE_UNIFY yields type 5
            // with the logging-in tip.
            if (mode == LoginView.MODE_REGISTER) {
                loginTask.type = 4;
                tip = "注册中...";
            } else {
                loginTask.type = mode == LoginView.MODE_UNIFY ? 5 : 1;
            }
            // The loading indicator is shown before the task starts.
            LoginPresenter.showLoading(presenter, tip);
            LoginPresenter.startLoginTask(presenter, loginTask);
        }
    }

    @Override
    public void onCustomerService() {
        String url = Sdk.baseUrl + "page/wap/kefu";
        url += (url.indexOf("?") >= 0 ? "&" : "?") + DeviceInfo.getInstance(presenter.context).toQueryString();

        LogUtils.log( "客服地址：" + url);

        WebViewLauncher.open(presenter.context, url);
    }

    @Override
    public void onBack(LoginView loginView) {
        presenter.goBack();
    }

    @Override
    public void onSavePassword() {
        String tip;
        // The context is cast to Activity, so the presenter's context must be one. onAccountSaved
        // runs whether the save succeeded or not.
        if (ImageUtils.saveToAlbum(presenter.captureSource.capture(), (Activity) presenter.context)) {
            tip = "账号密码已经保存到相册中";
        } else {
            tip = "保存失败";
        }
        ToastUtils.show(presenter.context, tip);
        presenter.onAccountSaved();
    }

    @Override
    public void onCancel(LoginView loginView) {
        presenter.cancelLogin();
    }

    @Override
    public void onQuickRegister(LoginView loginView) {
        LogUtils.log("快速注册");
        String path = Sdk.baseUrl + "oauth2/random_reg";
        String backupPath = Sdk.backupUrl + "oauth2/random_reg";

        LoginPresenter.showLoading(presenter, "一键注册中...");

        com.welrono.xutils.c.e params = new com.welrono.xutils.c.e();
        DeviceInfo.getInstance(presenter.context).addParams(params);

        // The session's temp account is encrypted with CryptoUtils.KEY and encoded, and the
        // parameter is sent only when the result is non-empty.
        String tempAccount = StringUtils.encode(CryptoUtils.encrypt(presenter.session.tempAccount, CryptoUtils.KEY));
        if (!TextUtils.isEmpty(tempAccount))
            params.a("temp_account", tempAccount);

        // QuickRegCallback stores a sydid in the private "data" preferences, and it is sent
        // whenever present.
        SharedPreferences sp = presenter.context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String sydid = sp.getString("Device_Sydid", "");
        if (null != sydid && !"".equals(sydid))
            params.a("sydid", sydid);
        // The GET request names baseUrl and backupUrl as its two addresses. QuickRegCallback gets
        // this listener so it can reach the presenter.
        new HttpRequest().send(presenter.context, path, backupPath, c_2.a.GET
                , params, new QuickRegCallback(this));
    }

    @Override
    public ArrayList onGetAccounts(LoginView loginView) {
        return presenter.getAccountList();
    }
}
