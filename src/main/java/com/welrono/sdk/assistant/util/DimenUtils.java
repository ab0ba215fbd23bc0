/*
 * Converts dp to pixels by display density, rounded to the nearest pixel. For example, 10 dp at
 * density 1.5 gives 15.5, which becomes 15.
 */
package com.welrono.sdk.assistant.util;

import android.content.Context;

public class DimenUtils {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
