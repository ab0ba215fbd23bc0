/*
 * Builds dialogs as BackPressDialog with the platform dialog theme and passes on an optional
 * back-press callback; the one-argument overload passes null.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * SDK 弹窗：无标题栏、透明背景，返回键可交给回调处理
 */
public class SdkDialog {

    public interface OnBackPressedCallback {
        void onBackPressed();
    }

    public static Dialog getDialog(Context context) {
        return getDialog(context, null);
    }

    public static Dialog getDialog(Context context, OnBackPressedCallback callback) {
        Dialog dialog = new BackPressDialog(context, android.R.style.Theme_Dialog, callback);
        // This must come before content is set, because Android rejects window feature requests
        // made after the content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
