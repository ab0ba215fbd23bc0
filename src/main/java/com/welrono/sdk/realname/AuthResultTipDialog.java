/*
 * A tip dialog from SdkDialogRealNameTip that also keeps an AuthInfoCallback; everything else it
 * does comes from the superclass.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;

class AuthResultTipDialog extends SdkDialogRealNameTip {
    final AuthInfoCallback callback;

    AuthResultTipDialog(AuthInfoCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }
}
