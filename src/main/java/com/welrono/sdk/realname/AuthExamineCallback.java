/*
 * Turns HTTP completions into IRealResultCallback calls tagged "authentication_examine". The
 * onFailure override always gives onFail with code -1, and a non-empty response.a gives
 * onSuccess.
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.login.callback.HttpCallback;
import com.welrono.sdk.utils.LogUtils;

class AuthExamineCallback extends HttpCallback
{
    final RealNameDataProvider provider;
    final IRealResultCallback callback;

    AuthExamineCallback(RealNameDataProvider realNameDataProvider, IRealResultCallback iRealResultCallback)
    {
        super();
        this.provider = realNameDataProvider;
        this.callback = iRealResultCallback;
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String str)
    {
        super.onFailure(error, str);
        this.callback.onFail(-1, str);
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f response)
    {
        super.onSuccess(response);
        // An empty response.a is reported as a failure with response.d, so onSuccess never
        // receives an empty payload.
        if (response == null || TextUtils.isEmpty((CharSequence) response.a))
        {
            this.callback.onFail(response == null ? -1 : response.d, "获取数据失败，请重新尝试");
        }
        else
        {
            // Logs the raw response.a string before forwarding it, so the log shows what the
            // listener received.
            LogUtils.log((String) response.a);
            this.callback.onSuccess(response.d, "", "authentication_examine", response.a);
        }
    }
}
