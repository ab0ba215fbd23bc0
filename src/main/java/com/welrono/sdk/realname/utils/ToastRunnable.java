/*
 * Holds a context and a message and calls MsgUtil.toastClear with them when run, so the call can
 * be handed to another thread's queue.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;

class ToastRunnable implements Runnable {
    final Context context;
    final String msg;

    ToastRunnable(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        MsgUtil.toastClear(context, msg);
    }
}
