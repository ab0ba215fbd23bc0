/*
 * Dialog button listener whose only effect is to dismiss the dialog it belongs to.
 */
package com.welrono.sdk.realname.utils;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
