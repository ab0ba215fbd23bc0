/*
 * Handles the reply to the one-click registration started by LoginViewListener.onQuickRegister,
 * reaching the presenter through that listener. It hides the loading indicator first and then
 * reads the result when the code is 300. Temp-registered users are sent back to the login view.
 * For other users it saves the sydid, decrypts the password and hands the account to
 * accountHelper, and new registrations are also reported to sdkListener as a Bundle. Other codes
 * and decryption errors end in a toast.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.welrono.sdk.login.core.AccountInfo;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.LogUtils;
import com.welrono.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QuickRegCallback extends com.welrono.sdk.login.core.HttpCallback {
    /**
     * The listener that started the request; only its presenter is used.
     */
    final LoginViewListener parent;

    QuickRegCallback(LoginViewListener listener) {
        this.parent = listener;
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        super.onFailure(error, msg);

        // On failure, loading is hidden and msg is shown as a toast.
        this.parent.presenter.hideLoading();

        ToastUtils.show(this.parent.presenter.context, msg);
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        super.onSuccess(responseInfo);

        logSuccess("quickReg", responseInfo);

        // Loading is hidden before the cancel check, so a cancelled request still clears the
        // indicator.
        this.parent.presenter.hideLoading();

        if (isCancelled()) return;

        Context context = this.parent.presenter.context;
        try {
            JSONObject json = new JSONObject((String) responseInfo.a);
            String msg;
            int code = json.getInt("code");
            if (code != 300) {
                msg = "一键注册失败,未知错误";
            } else {
                // Code 300 without a result object returns silently, with no toast.
                if (!json.has("result")) {
                    return;
                }
                json = json.getJSONObject("result");
                String username = json.getString("username");
                boolean isNew = json.optBoolean("isNewReg");
                boolean isTemp = json.optBoolean("isTempRegUser");
                // Temp registrations stop here, before pwd, suid, access_token and sydid are read.
                if (isTemp) {
                    // 临时账号注册
                    this.parent.presenter.showLoginView(false);
                    return;
                }
                // getString throws for any missing field, which jumps to the outer catch and its
                // toast.
                String pwd = json.getString("pwd");
                String uid = json.getString("suid");
                String token = json.getString("access_token");
                String sydId = json.getString("sydid");
                // A non-empty sydid is written to the "data" preferences key that onQuickRegister
                // reads for the next request.
                if (null != sydId && !"".equals(sydId)) {
                    SharedPreferences.Editor editor = this.parent.presenter.context.getSharedPreferences(
                            "data", Context.MODE_PRIVATE).edit();
                    editor.putString("Device_Sydid", sydId);
                    editor.commit();
                }
                try {
                    // The password arrives encrypted with CryptoUtils.KEY. An exception from
                    // decrypt or from any step below leads to the parse-error toast.
                    String password = CryptoUtils.decrypt(pwd, CryptoUtils.KEY);
                    // When the username or the decrypted password is empty, or accountHelper is
                    // null, nothing is saved or reported, yet the method still returns without a
                    // toast.
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
                            && this.parent.presenter.accountHelper != null) {
                        LogUtils.log("账号:" + username);
                        this.parent.presenter.accountHelper.onQuickRegistered(username, password);
                        // Only a new account triggers sdkListener.onSuccess and the register
                        // report. An existing account is simply saved again below.
                        if (isNew) {
                            LogUtils.log("一键注册新账号....");
                            if (this.parent.presenter.sdkListener != null) {
                                AccountInfo account = new AccountInfo();
                                account.uid = uid;
                                account.token = token;
                                account.username = username;
                                account.password = password;
                                account.sydid = sydId;
                                Bundle extras = LoginPresenter.toBundle(account);
                                // The listener receives a fresh Bundle copied from the one
                                // toBundle returned.
                                this.parent.presenter.sdkListener.onSuccess(new Bundle(extras));
                                this.parent.presenter.accountHelper.reportRegister(this.parent.presenter.appInfo, context, username);
                            }
                        } else {
                            LogUtils.log("已经一键注册过..");
                        }
                        this.parent.presenter.accountHelper.saveAccount(username, password);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "一键注册失败,解析错误";
                }
            }
            ToastUtils.show(context, msg);
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.parent.presenter.hideLoading();
            ToastUtils.show(context, "一键注册失败,解析错误");

        }
    }
}
