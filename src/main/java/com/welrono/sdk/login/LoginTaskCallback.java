/*
 * Handles the reply to an oauth2/login request for any task type. Code 300 builds an AccountInfo,
 * saves it locally with the task's password, and passes it to onLoggedIn. Any other reply shows
 * the server message or a default text.
 */
package com.welrono.sdk.login;

import com.welrono.sdk.login.core.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录与注册请求的应答：成功时保存账号、通知游戏并关闭登录弹窗，否则显示服务器的错误
 */
class LoginTaskCallback extends com.welrono.sdk.login.core.HttpCallback {
    final LoginPresenter presenter;
    final LoginPresenter.LoginTask task;

    LoginTaskCallback(LoginPresenter presenter, LoginPresenter.LoginTask task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        super.onFailure(error, msg);
        logFailure("login", error, msg);
        // Loading is hidden first on both paths, so a failed or cancelled request never leaves the
        // progress dialog showing.
        presenter.hideLoading();
        presenter.showError("网络错误，请稍后再试");
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        super.onSuccess(responseInfo);
        logSuccess("login", responseInfo);
        presenter.hideLoading();
        // A cancelled callback still hides loading but otherwise ignores the reply.
        if (isCancelled()) return;
        String error = "登录失败，未知错误";
        try {
            JSONObject json = new JSONObject((String) responseInfo.a);
            // 300 is the success code. A missing code, result or required field throws
            // JSONException and ends on the default error text.
            if (json.getInt("code") == 300) {
                JSONObject result = json.getJSONObject("result");
                AccountInfo account = new AccountInfo();
                account.uid = result.getString("suid");
                account.token = result.getString("access_token");
                account.username = result.getString("username");
                // The stored password comes from the task, because the reply does not carry it and
                // later logins need it.
                account.password = task.password;
                account.sydid = result.optString("sydid");
                presenter.accountHelper.saveAccount(account.username, account.password);
                presenter.onLoggedIn(account);
                return;
            }
            // optString keeps the default text when the reply has no message.
            error = json.optString("message", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.showError(error);
    }
}
