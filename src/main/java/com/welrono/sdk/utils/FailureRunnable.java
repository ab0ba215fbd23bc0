/*
 * Holds a callback, an error object and a message so that HttpRequest can post onFailure to the
 * main thread once the worker thread is done.
 */
package com.welrono.sdk.utils;

import com.welrono.sdk.login.core.HttpCallback;

class FailureRunnable implements Runnable {
    final HttpCallback callback;
    final com.welrono.xutils.b.b error;
    final String msg;

    FailureRunnable(HttpCallback callback, com.welrono.xutils.b.b error, String msg) {
        this.callback = callback;
        this.error = error;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.onFailure(error, msg);
    }
}
