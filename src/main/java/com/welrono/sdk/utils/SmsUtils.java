/*
 * Hands an SMS draft to another app through an ACTION_SENDTO intent on an smsto: URI and reports
 * whether any app took it.
 */
package com.welrono.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsUtils {

    /**
     * 打开短信应用，收件人和内容已填好，由玩家发送
     */
    public static boolean sendSms(Context context, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
