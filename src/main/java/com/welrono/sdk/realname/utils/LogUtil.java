/*
 * Gates all logging and debug toasts on one flag that init() sets from whether a marker file
 * exists at the external storage root; before init() runs, or if that check throws, every call
 * stays silent.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class LogUtil {

    private static final String REALNAME_DEBUG_FILE_NAME = "fnsdk_real.debug";
    private static final String TAG = "realName";
    private static boolean isLog = false;
    public static void e(String msg) {
        e("base", msg);
    }

    /**
     * A null msg becomes the text "null" through msg += "". Each newline is followed by the same
     * prefix, so "a\nb" logs as two prefixed lines, "a" and "b".
     */
    public static void e(String tag, String msg) {
        if (isLog) {
            msg += "";
            msg = msg.replace("\n", "\nsdk: [" + TAG + "]: ");
            Log.e(tag + "", "sdk: [" + TAG + "]: " + msg);
        }
    }

    /**
     * Uses TAG as the log tag, whereas e(String) uses "base".
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            msg += "";
            msg = msg.replace("\n", "\nsdk: [" + TAG + "]: ");
            Log.i(tag + "", "sdk: [" + TAG + "]: " + msg);
        }
    }

    /**
     * 初始化配置
     * 判断是否在SD卡存在配置文件fnsdk_real.debug
     */
    public static void init(Context context) {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + REALNAME_DEBUG_FILE_NAME;
        try {
            isLog = new File(filePath).exists();
        } catch (Exception e) {
            isLog = false;
        }
    }

    /**
     * Shown only while logging is on, as a short toast.
     */
    public static void toast(Context context, String msg) {
        if (isLog) {
            msg += "";
            Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
        }
    }
}
