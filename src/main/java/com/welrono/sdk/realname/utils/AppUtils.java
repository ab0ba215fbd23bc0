/*
 * Queues a runnable on the context's main looper, so it runs later on the UI thread and never
 * inline.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;
import android.os.Handler;

public class AppUtils {

    public static void runOnMainThread(Context context, Runnable runnable) {
        new Handler(context.getMainLooper()).post(runnable);
    }
}
