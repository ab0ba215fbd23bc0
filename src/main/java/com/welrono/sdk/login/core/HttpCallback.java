package com.welrono.sdk.login.core;

import com.welrono.sdk.utils.LogUtils;

/**
 * Receives the outcome of an HttpRequest on the main thread. cancel() marks a request whose reply
 * no longer matters; subclasses check isCancelled before they act.
 */
public abstract class HttpCallback {

    private volatile boolean cancelled = false;

    public void onSuccess(com.welrono.xutils.c.f responseInfo) {
    }

    public void onFailure(com.welrono.xutils.b.b error, String msg) {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void logSuccess(String tag, com.welrono.xutils.c.f responseInfo) {
        LogUtils.log(tag + " onSuccess" + (responseInfo == null ? "" : "(" + responseInfo.d + "): " + responseInfo.a));
    }

    public void logFailure(String tag, com.welrono.xutils.b.b error, String msg) {
        LogUtils.log(tag + " onFailure(" + (error == null ? "" : error.a) + "): " + msg);
    }
}
