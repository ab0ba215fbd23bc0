package com.welrono.sdk.login.callback;

/**
 * The same callback under the short method names that the real-name callbacks override.
 */
public class HttpCallback extends com.welrono.sdk.login.core.HttpCallback {

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        a(responseInfo);
    }

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        a(error, msg);
    }

    public void a(com.welrono.xutils.b.b error, String msg) {
        logFailure("http", error, msg);
    }

    public void a(com.welrono.xutils.c.f responseInfo) {
        logSuccess("http", responseInfo);
    }
}
