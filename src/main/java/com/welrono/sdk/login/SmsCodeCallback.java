package com.welrono.sdk.login;

import android.text.TextUtils;

import com.welrono.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to an SMS verification-code request for one phone number. Code 0 tells the
 * presenter through onSmsSent that the code was sent and hides loading. Every other code, an
 * unparsable body or a null response hides loading and shows an error on the presenter.
 */
class SmsCodeCallback extends com.welrono.sdk.login.core.HttpCallback {
    final String phone;
    final LoginPresenter presenter;

    SmsCodeCallback(LoginPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        super.onFailure(error, msg);

        LogUtils.log("sendPhoneSms2GetAuthCode onFailure" + msg);

        this.presenter.hideLoading();

        this.presenter.showError(msg);
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        super.onSuccess(responseInfo);

        LogUtils.log( "sendPhoneSms2GetAuthCode onSuccess"
                + responseInfo);
        // This default text stays when responseInfo is null or the JSON fails to parse.
        String errorMsg = "获取验证码失败";
        if (responseInfo != null) {
            try {
                JSONObject json = new JSONObject((String) responseInfo.a);
                int code = json.getInt("code");
                // With null as the default, message stays null when the field is absent.
                String message = json.optString("message", null);
                // Codes -1 to -5 map to fixed texts; for example, -2 gives the rate-limit text.
                // Any other nonzero code gives the generic unknown-error text.
                switch (code) {
                    case -5:
                        errorMsg = "该手机号已被注册";
                        break;

                    case -1:
                        errorMsg = "手机号格式错误";
                        break;

                    case 0:
                        // This is the only success path, and it returns before the shared error
                        // display.
                        LoginPresenter.onSmsSent(this.presenter, this.phone, true);
                        this.presenter.hideLoading();
                        return;
                    case -4:
                        errorMsg = "短信发送失败";
                        break;
                    case -3:
                        errorMsg = "等待时间过期";
                        break;
                    case -2:
                        errorMsg = "请求频率限制";
                        break;
                    default:
                        errorMsg = "获取验证失败：未知错误";
                        break;
                }
                // A non-empty server message other than "{}" replaces the code's text for any
                // nonzero code.
                if (!TextUtils.isEmpty(message) && !message.equalsIgnoreCase("{}")) {
                    errorMsg = message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.presenter.hideLoading();
        this.presenter.showError(errorMsg);
    }
}
