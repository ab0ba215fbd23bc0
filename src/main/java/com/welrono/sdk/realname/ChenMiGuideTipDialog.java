/*
 * Anti-addiction guide dialog. Close and cancel only log LATER_CLICK or ENTER_CLICK. Confirm logs
 * an auth click and opens the real-name dialog with type 1, source "chenmi", request code 0 and a
 * ChenMiCancelCallback.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class ChenMiGuideTipDialog extends SdkDialogRealNameTip {
    final RealNameManager manager;

    ChenMiGuideTipDialog(RealNameManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
    }

    @Override
    public void onClickCancelButton() {
        super.onClickCancelButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.ENTER_CLICK, "");
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");

        // Uses manager.mContext rather than the dialog's own context, and passes this dialog so
        // the callback can reach it.
        manager.showRealNameDialog(manager.mContext, 1, "chenmi", 0, new ChenMiCancelCallback(this));
    }

}
