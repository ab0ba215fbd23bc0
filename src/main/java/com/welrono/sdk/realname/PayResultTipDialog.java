/*
 * A real-name reminder dialog shown during payment that turns each button into a pay decision.
 * Cancel and close both refuse payment when authType is 2 or the loaded config's addiction flag is
 * 1, and allow it otherwise. Confirm sends the player on to the real-name dialog with the same
 * callBack. Each click is logged as a custom event before it is acted on.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class PayResultTipDialog extends SdkDialogRealNameTip {

    final int authType;
    final ICallBack callBack;
    final int payMoneyCent;
    final RealNameManager manager;

    PayResultTipDialog(RealNameManager manager, Context context, int authType, ICallBack callBack, int payMoneyCent) {
        super(context);
        this.manager = manager;
        this.authType = authType;
        this.callBack = callBack;
        this.payMoneyCent = payMoneyCent;
    }

    @Override
    public void onClickCancelButton() {
        super.onClickCancelButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
        // 2 is the value of MODE_UNCANCELABLE. Dismissing such a dialog, or any dialog while
        // addiction is 1, yields STATE_AGE_NOT_ALLOW_PAY instead of letting the purchase continue.
        if (authType == 2 || RealNameControl.getInstance().getConfig().addiction == 1) {
            //拦截充值
            callBack.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        } else {
            callBack.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
        // Same rule as the cancel button, so both ways of dismissing give the same result.
        if (authType == 2 || RealNameControl.getInstance().getConfig().addiction == 1) {
            //拦截充值
            callBack.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        } else {
            callBack.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();
        // authType is passed on as the real-name dialog's mode, and callBack receives the outcome
        // from there.
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        //实名逻辑
        manager.showRealNameDialog(context, authType, RealNameConfigAbs.FROM_PAY, payMoneyCent, callBack);
    }
}
