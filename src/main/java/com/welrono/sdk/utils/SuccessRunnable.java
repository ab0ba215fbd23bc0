/*
 * Holds a callback and a reply so that HttpRequest can post onSuccess to the main thread after it
 * has read a reply with status below 400.
 */
package com.welrono.sdk.utils;

import com.welrono.sdk.login.core.HttpCallback;

class SuccessRunnable implements Runnable {
    final HttpCallback callback;
    final com.welrono.xutils.c.f response;

    SuccessRunnable(HttpCallback callback, com.welrono.xutils.c.f response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onSuccess(response);
    }
}
