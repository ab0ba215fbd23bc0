/*
 * Dialog whose back key goes to an optional callback. Without a callback the standard Dialog
 * behaviour runs; with one, only the callback runs and the dialog stays open unless the callback
 * closes it.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.content.Context;

final class BackPressDialog extends Dialog {
    final SdkDialog.OnBackPressedCallback callback;

    BackPressDialog(Context context, int theme, SdkDialog.OnBackPressedCallback onBackPressedCallback) {
        super(context, theme);
        callback = onBackPressedCallback;
    }

    @Override
    public void onBackPressed() {
        if (callback == null) {
            super.onBackPressed();
        } else {
            callback.onBackPressed();
        }
    }
}
