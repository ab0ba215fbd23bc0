/*
 * Handles the reply to a request for a guest account key and reports the outcome to a
 * LoginManager.LoginCallback. Success needs a JSON body with an "sykey" field, and that value is
 * passed to callback.onSuccess. Network failures, parse errors and bodies containing "error" end
 * in callback.onFailure, with either a fixed text or a message from ErrorUtils.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.utils.ErrorUtils;
import com.welrono.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取游客账号回调 */
final class GuestAccountCallback extends com.welrono.sdk.login.core.HttpCallback {
    final Context context;
    final LoginManager.LoginCallback callback;

    GuestAccountCallback(Context context, LoginManager.LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        super.onFailure(error, msg);

        logFailure("sk", error, msg);

        if (isCancelled()) return;
        int errorCode = ErrorUtils.parseErrorCode(msg);
        // A positive code parsed from msg gets its message from ErrorUtils. Otherwise a fixed
        // failed-to-get-guest-account text is used.
        String errorMsg = errorCode > 0 ? ErrorUtils.getErrorMessage(this.context, errorCode) : "获取游客帐号失败，请注册或者使用正式帐号登录！";
        if (callback != null) {
            callback.onFailure(errorMsg);
        }
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        super.onSuccess(responseInfo);

        logSuccess("sk", responseInfo);

        if (isCancelled()) return;
        String result = (String) responseInfo.a;
        // An error reply shows a toast, then, since it contains "error", ends in the failure below.
        if (LoginManager.isErrorResponse(result)) {
            ToastUtils.showTip(this.context, "获取数据错误，请检查网络！\n" + result);
        }
        // Any body containing the substring "error" skips parsing and falls through to the failure
        // below.
        if (!TextUtils.isEmpty(result) && result.indexOf("error") < 0) {
            try {
                JSONObject json = new JSONObject(result);
                String sykey = json.getString("sykey");
                // With a null callback, the null-checked failure below also makes no call.
                if (this.callback != null) {
                    this.callback.onSuccess(sykey);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.callback != null) {
            this.callback.onFailure("获取游客帐号失败，请注册或者使用正式帐号登录！");
        }
    }
}
