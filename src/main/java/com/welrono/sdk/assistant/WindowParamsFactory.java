/*
 * Builds the window parameters for the floating menu. The window type depends on the kind of
 * context and the API level. The focus flag depends on whether the menu handles the back key.
 */
package com.welrono.sdk.assistant;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class WindowParamsFactory {

    /**
     * 悬浮菜单的窗口参数：处理返回键时才可获得焦点，窗口外的触摸会通知菜单
     */
    public static WindowManager.LayoutParams create(Context context, boolean backKeyEnabled) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // An Activity context can use a plain application window. Any other context needs an
        // overlay window, and on Android O and later that must be TYPE_APPLICATION_OVERLAY.
        if (context instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // A window without focus gets no key events, so the back key reaches the menu only when
        // backKeyEnabled is true.
        if (!backKeyEnabled) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // With top-left gravity, the x and y offsets count from the top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }
}
