/*
 * Handles the reply to a guest login request for a LoginManager and ends in either a success or an
 * error on the manager's listener. Both paths first run the superclass handler and log, then stop
 * if the callback was cancelled. On success the JSON body is parsed, and only code 300 with a
 * non-empty suid counts as a login. That path saves the sydid, stores the JSON through
 * LoginPresenter under key and hands the inner result object to the listener. Every other outcome
 * ends in listener.onError, and the server's message text is preferred when it has one.
 */
package com.welrono.sdk.login;

import android.text.TextUtils;
import android.util.Log;

import com.welrono.sdk.utils.ErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 游客登录回调 */
class TempLoginCallback extends com.welrono.sdk.login.core.HttpCallback {
    /**
     * Username under which a returned sydid is saved in sydidStore.
     */
    final String username;
    final LoginManager manager;
    /**
     * Key under which LoginPresenter stores the login JSON.
     */
    final String key;
    /**
     * Tag sent with failures to ErrorUtils.reportError.
     */
    final String tag;

    TempLoginCallback(LoginManager loginManager, String username, String key, String tag) {
        this.manager = loginManager;
        this.username = username;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        super.onFailure(error, msg);

        logFailure("temp", error, msg);

        if (isCancelled()) return;
        // A positive code parsed from msg picks a message through ErrorUtils, while zero or a
        // negative code falls back to a generic network-error text. The failure is reported before
        // the listener hears of it.
        int errorCode = ErrorUtils.parseErrorCode(msg);
        String errorMsg = errorCode > 0 ? ErrorUtils.getErrorMessage(this.manager.context,
                errorCode) : "网络错误";
        ErrorUtils.reportError(this.manager.context, this.tag, msg,
                errorCode);
        if (this.manager.listener != null) {
            this.manager.listener.onError(errorMsg);
        }
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        super.onSuccess(responseInfo);

        logSuccess("temp", responseInfo);

        if (isCancelled()) return;
        String result = (String) responseInfo.a;
        // An error-shaped response goes to the listener verbatim, without any JSON parsing.
        if (LoginManager.isErrorResponse(result)) {
            if (this.manager.listener != null) {
                // service端返回的错误信息
                this.manager.listener.onError(result);
            }
            return;
        }
        String msg = "";
        // 服务端返回的 message，非空时优先显示
        String message = null;

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject tempJson = new JSONObject(
                        result);
                // getInt throws when "code" is missing, which leads to the catch below.
                int code = tempJson.getInt("code");
                if (tempJson.has("message"))
                    message = tempJson.getString("message");
                switch (code) {
                    case 300:
                        if (tempJson.has("result")) {
                            JSONObject resultJson = tempJson
                                    .getJSONObject("result");

                            String suid = resultJson.getString("suid");
                            if (!TextUtils.isEmpty(suid)) {
                                String sydid = null;
                                if (resultJson.has("sydid")) {
                                    sydid = resultJson
                                            .getString("sydid");
                                }

                                if (sydid != null) {
                                    this.manager.sydidStore.save(sydid, this.username);
                                }

                                // The outer tempJson is marked as a guest account before it is
                                // saved, unless the server already set the flag. The listener
                                // receives only the inner result object, which never carries this
                                // flag.
                                if (!tempJson.has("isTempAccount")) {
                                    tempJson.put("isTempAccount", "1");
                                }

                                LoginPresenter.getInstance().saveLoginResult(this.key, tempJson);

                                if (this.manager.listener != null) {
                                    this.manager.listener.onSuccess(resultJson);
                                }
                                return;
                            }

                            // Reached when suid is empty. The configured gameId is appended in
                            // parentheses.
                            msg = "游客登录失败(返回uid空)，请注册或者使用正式帐号登录！("+ this.manager.config.gameId +")";
                        } else {
                            msg = "游客登录失败(帐号信息为空)，请注册或者使用正式帐号登录！("+ this.manager.config.gameId +")";
                        }
                        break;
                    // These three server codes share the wrong-username-or-password text.
                    case 3911:
                    case 3015:
                    case 3907:
                        msg = "用户名或密码错误";
                        break;

                    default:
                        msg = "未知错误";
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (LoginManager.isErrorResponse(result)) {
                    Log.w("", "" + result);
                    msg = "游客登录失败，请检查网络！";
                } else {
                    msg = e.getMessage();
                }
            }
        }
        // A non-empty message other than the literal "{}" overrides msg. For an empty result
        // neither value is set, so the listener receives an empty string.
        if (this.manager.listener != null) {
            this.manager.listener.onError(
                    TextUtils.isEmpty(message) || message.equalsIgnoreCase("{}") ? msg
                            : message);
        }
    }
}
