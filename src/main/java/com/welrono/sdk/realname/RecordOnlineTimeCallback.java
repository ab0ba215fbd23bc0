/*
 * Turns HTTP completions into IRealResultCallback calls tagged "record_online_time". On success it
 * also renews the provider's shared online request id.
 */
package com.welrono.sdk.realname;

import android.text.TextUtils;

import com.welrono.sdk.login.callback.HttpCallback;

class RecordOnlineTimeCallback extends HttpCallback
{
    final RealNameDataProvider provider;
    final IRealResultCallback callback;

    RecordOnlineTimeCallback(RealNameDataProvider realNameDataProvider, IRealResultCallback iRealResultCallback)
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
        if (response == null || TextUtils.isEmpty((CharSequence) response.a))
        {
            this.callback.onFail(response == null ? -1 : response.d, "获取数据失败，请重新尝试");
        }
        else
        {
            // The provider's mOnLineRequestId is replaced before the listener runs, so any request
            // issued from onSuccess already uses the fresh id. A failed response leaves the old id
            // in place.
            this.provider.mOnLineRequestId = this.provider.refreshRequestId();
            this.callback.onSuccess(response.d, "", "record_online_time", response.a);
        }
    }
}
