/*
 * Handler callback that dismisses the dialog on any message, whatever its what code, and returns
 * true so the message counts as handled.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.os.Handler;
import android.os.Message;

class DismissMessageCallback implements Handler.Callback {
    final ChenMiTipDialog dialog;

    DismissMessageCallback(ChenMiTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        dialog.dismiss();
        return true;
    }
}
