/*
 * Calls clearVal on its ChenMiTipDialog each time that dialog is dismissed, whatever caused the
 * dismissal.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ChenMiTipDialog dialog;

    DialogDismissListener(ChenMiTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.clearVal();
    }
}
