/*
 * Guide dialog shown before a payment when auth is needed. Close and cancel settle the payment at
 * once and then log their click: it is blocked when authType is 2 or addiction is 1 and allowed
 * otherwise. Confirm opens the real-name entry dialog with the same authType, source, payMoneyCent
 * and callback, so that dialog's result reaches the original caller.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class PayGuideTipDialog extends SdkDialogRealNameTip {
    final RealNameManager manager;
    final int authType;
    final ICallBack callback;
    final String source;
    final int payMoneyCent;

    PayGuideTipDialog(RealNameManager manager, Context context, int authType, ICallBack callback, String source, int payMoneyCent) {
        super(context);
        this.manager = manager;
        this.authType = authType;
        this.callback = callback;
        this.source = source;
        this.payMoneyCent = payMoneyCent;
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();
        // Example: authType 1 with addiction 0 gives STATE_ALLOW_PAY, while authType 1 with
        // addiction 1 gives STATE_AGE_NOT_ALLOW_PAY.
        if (authType == 2 || RealNameControl.getInstance().getConfig().addiction == 1) {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }

        // The event is logged after the callback, so the caller's reaction runs first.
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
    }

    @Override
    public void onClickCancelButton() {
        super.onClickCancelButton();

        // Same decision as close, but logged as a cancel click.
        if (authType == 2 || RealNameControl.getInstance().getConfig().addiction == 1) {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();

        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");

        // No result is sent from here. The entry dialog's listener reports to callback once the
        // user saves or cancels.
        manager.showRealNameDialog(context, authType, source, payMoneyCent, callback);

    }

}
