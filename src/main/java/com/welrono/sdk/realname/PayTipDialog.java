/*
 * A pay-tips dialog whose confirm button leads into the real-name dialog for the purchase. The
 * cancel and close overrides only log the click and send nothing to callBack. Confirm logs an auth
 * or a modify event, depending on whether the account still needs verification, then passes
 * dialogType, the amount in cents and callBack to showRealNameDialog.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class PayTipDialog extends SdkDialogRealNameTip {

    final ICallBack callBack;
    final int dialogType;
    final int payMoneyCent;
    final RealNameManager manager;

    PayTipDialog(RealNameManager manager, Context context, int dialogType, int payMoneyCent, ICallBack callBack) {
        super(context);
        this.manager = manager;
        this.dialogType = dialogType;
        this.payMoneyCent = payMoneyCent;
        this.callBack = callBack;
    }

    @Override
    public void onClickCancelButton() {
        super.onClickCancelButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
    }

    @Override
    public void onClickClosetButton() {
        super.onClickClosetButton();
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();
        //如果需要一次实名
        if (RealNameManager.needAuth(manager.mContext)) {
            // needAuth only decides which event is logged; the real-name dialog opens in both
            // cases.
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        } else {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.MODIFY_CLICK, "");
        }

        //实名弹框
        manager.showRealNameDialog(context, dialogType, RealNameConfigAbs.FROM_PAY, payMoneyCent, callBack);
    }
}
