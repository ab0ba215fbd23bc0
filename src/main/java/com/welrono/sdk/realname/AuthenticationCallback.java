/*
 * Turns HTTP completions into IRealResultCallback calls tagged "authentication". The onFailure
 * override always gives onFail with code -1.
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.login.callback.HttpCallback;

class AuthenticationCallback extends HttpCallback
{
    final RealNameDataProvider provider;
    final IRealResultCallback callback;

    AuthenticationCallback(RealNameDataProvider realNameDataProvider, IRealResultCallback iRealResultCallback)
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
        // Success requires a non-empty response.a. An empty value reaches onFail with response.d
        // and a fixed retry prompt.
        if (response == null || TextUtils.isEmpty((CharSequence) response.a))
        {
            this.callback.onFail(response == null ? -1 : response.d, "获取数据失败，请重新尝试");
        }
        else
        {
            this.callback.onSuccess(response.d, "", "authentication", response.a);
        }
    }
}
