/*
 * Helpers for alert dialogs and toasts. getAlertDialogBuilder tries a themed builder through
 * reflection and falls back to the plain one. toastClear keeps one static Toast per Context and
 * reuses it, so rapid calls replace the text instead of queuing new toasts. toastMianThread hands
 * a toast task to an Activity's UI thread.
 */
package com.welrono.sdk.realname.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrono.sdk.realname.core.ui.Config;

import java.lang.reflect.Constructor;

public class MsgUtil {

    /**
     * 获取Builder以展示对话框
     */
    public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Scans AlertDialog's nested classes for one whose name ends in Builder and calls
                // its (Context, int) constructor with the device-default light theme; any
                // reflection failure leaves builder null.
                for (Class<?> child : AlertDialog.class.getDeclaredClasses()) {
                    if (child.getName().endsWith("Builder")) {
                        Constructor<?> constructor = child.getConstructor(Context.class, int.class);
                        builder = (AlertDialog.Builder) constructor.newInstance(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Older API levels and failed reflection both end here with a default-themed builder.
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }

        return builder;
    }

    private static int ID_TEXT = 0x1000001;
    public static void cancelToast(){
        if(mToast != null)
            mToast.cancel();
    }
    private static Toast mToast = null;
    private static Context mContext = null;

    public static void toastClear(Context context , String msg){toastClear(context, msg, 0);}

    public static void toastClear(Context context, String msg, int duration){
        // A different application Context discards the cached Toast; only the application Context
        // is kept, so no Activity outlives its screen here.
        if(mContext!=context.getApplicationContext()){
            mContext = context.getApplicationContext();
            mToast = null;
        }
        if(mToast==null) {
            mToast = Toast.makeText(mContext, msg, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.setDuration(duration);
        mToast.setText(msg);
        mToast.show();
    }

    public static void toastMianThread(Context context, String msg){
        // A null message or a non-Activity context does nothing; otherwise the runnable is queued
        // on that Activity's UI thread.
        if( null!=msg && context instanceof Activity){
            ((Activity) context).runOnUiThread(
                    new ToastRunnable(context, msg));
        }
    }

    public static void showDialog(Context context, String title, String msg) {
        // Uses a plain builder rather than getAlertDialogBuilder, so the default theme applies;
        // the title is set only when it is non-empty.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("确定", new ConfirmClickListener());
        dialogBuilder.show();
    }


    private static View getToastView(Context context, String msg) {
        FrameLayout rootView = new FrameLayout(context);
        LinearLayout contentLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = params1.rightMargin = Config.dpiToPx(10);
        // Width is the screen width minus 25 dp on each side and overrides MATCH_PARENT; for
        // example, screenWidth 1080 with dpiToPx(25) = 75 gives 930.
        params1.width = Config.screenWidth - Config.dpiToPx(25) * 2;
        contentLayout.setLayoutParams(params1);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
        contentLayout.setPadding(Config.dpiToPx(10), Config.dpiToPx(10), Config.dpiToPx(10), Config.dpiToPx(10));
        // Both gradient stops are the same colour, so the background is flat with rounded corners.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x9f111111, 0x9f111111});
        bgDrawable.setCornerRadius(Config.dpiToPx(5));
        contentLayout.setBackgroundDrawable(bgDrawable);

        TextView textView = new TextView(context);
        // A fixed id lets the text view be found inside the returned view.
        textView.setId(ID_TEXT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params2);
        textView.setTextColor(0xdff9f9f9);
        textView.setText(msg);
        contentLayout.addView(textView);
        rootView.addView(contentLayout);
        return rootView;
    }

}
