/*
 * Turns the two HTTP completion overrides into IRealResultCallback calls tagged "check_charge".
 * The onFailure override always reports onFail with code -1 and the message it was given. The
 * onSuccess override reports success only when response.a is non-empty.
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.login.callback.HttpCallback;

class CheckChargeCallback extends HttpCallback
{
    final RealNameDataProvider provider;
    final IRealResultCallback callback;

    CheckChargeCallback(RealNameDataProvider realNameDataProvider, IRealResultCallback iRealResultCallback)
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
        // A null or empty response.a counts as a failure and is reported with response.d (-1 with
        // no response) and a fixed retry prompt.
        if (response == null || TextUtils.isEmpty((CharSequence) response.a))
        {
            this.callback.onFail(response == null ? -1 : response.d, "获取数据失败，请重新尝试");
        }
        else
        {
            this.callback.onSuccess(response.d, "", "check_charge", response.a);
        }
    }
}
