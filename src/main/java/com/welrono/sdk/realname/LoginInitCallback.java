/*
 * Turns HTTP completions into IRealResultCallback calls tagged "login_init". The onFailure
 * override gives onFail with code -1.
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.login.callback.HttpCallback;
import com.welrono.sdk.utils.LogUtils;

class LoginInitCallback extends HttpCallback
{
    final RealNameDataProvider provider;
    final IRealResultCallback callback;

    LoginInitCallback(RealNameDataProvider realNameDataProvider, IRealResultCallback iRealResultCallback)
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
        // A missing response or an empty response.a is reported as onFail with response.d (-1 with
        // no response) and a fixed retry prompt.
        // Otherwise response.a is logged and forwarded unchanged.
        if (response == null || TextUtils.isEmpty((CharSequence) response.a))
        {
            this.callback.onFail(response == null ? -1 : response.d, "获取数据失败，请重新尝试");
        }
        else
        {
            LogUtils.log((String) response.a);
            this.callback.onSuccess(response.d, "", "login_init", response.a);
        }
    }
}
