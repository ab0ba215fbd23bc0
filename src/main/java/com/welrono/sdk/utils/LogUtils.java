/*
 * Writes a debug line under the tag "sdk". Concatenating with "" prints a null message as "null"
 * instead of throwing.
 */
package com.welrono.sdk.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String msg) {
        Log.d("sdk", "" + msg);
    }
}
