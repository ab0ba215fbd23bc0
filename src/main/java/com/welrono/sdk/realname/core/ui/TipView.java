/*
 * Forwards the cancel, close and confirm clicks of a ViewRealNameTip to the SdkDialogRealNameTip
 * it was built with, so that dialog decides what each button does.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;

class TipView extends ViewRealNameTip {
    final SdkDialogRealNameTip owner;

    TipView(SdkDialogRealNameTip owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onClickCancelButton() {
        owner.onClickCancelButton();
    }

    @Override
    protected void onClickClosetButton() {
        owner.onClickClosetButton();
    }

    @Override
    protected void onClickConfirmButton() {
        owner.onClickConfirmButton();
    }
}
