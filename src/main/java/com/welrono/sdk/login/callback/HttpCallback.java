package com.welrono.sdk.login.callback;

/**
 * The core callback with handlers that log each outcome; the real-name callbacks override them
 * and call them first.
 */
public class HttpCallback extends com.welrono.sdk.login.core.HttpCallback {

    @Override
    public void onFailure(com.welrono.xutils.b.b error, String msg) {
        logFailure("http", error, msg);
    }

    @Override
    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
        logSuccess("http", responseInfo);
    }
}
