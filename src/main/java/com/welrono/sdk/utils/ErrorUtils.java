/*
 * Reads an error code from a server reply, maps codes to user messages and logs errors.
 */
package com.welrono.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * 服务器错误应答的错误码与提示
 */
public class ErrorUtils {

    /**
     * 应答中的错误码，读不出时为 0
     */
    public static int parseErrorCode(String msg) {
        try {
            // Text that is not JSON, or that has a missing or non-numeric code field, gives 0.
            return new JSONObject(msg).optInt("code", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getErrorMessage(Context context, int code) {
        switch (code) {
            // These three codes share the wrong-credentials message. Any other code, 0 included,
            // gets the generic text with the number appended, so 500 ends in 500.
            case 3015:
            case 3907:
            case 3911:
                return "用户名或密码错误";
            default:
                return "请求失败，错误码：" + code;
        }
    }

    public static void reportError(Context context, String tag, String msg, int code) {
        // Writes one debug line of the form error|tag|code|msg.
        LogUtils.log("error|" + tag + "|" + code + "|" + msg);
    }
}
