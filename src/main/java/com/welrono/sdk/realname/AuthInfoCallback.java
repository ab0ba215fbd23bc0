/*
 * Runs after a successful auth and receives the fetched AuthInfo. It shows a result tip, stores
 * the new flags and sets anti-addiction by age. It reaches the original dialog listener through
 * parent.parent for context, manager, source and callback. It then continues the flow that opened
 * the dialog: payment is rechecked for "pay", 7 is reported for "chenmi", and "login" needs
 * nothing more.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ui.ViewRealNameTip;
import com.welrono.sdk.realname.utils.LogUtil;

class AuthInfoCallback implements ICallBack {
    final RealNameAuthCallback parent;

    AuthInfoCallback(RealNameAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        onAuthInfoReceived((RealNameConfigAbs.AuthInfo) data);
    }

    @Override
    public void onStart() {
    }

    public void onAuthInfoReceived(RealNameConfigAbs.AuthInfo info) {
        SdkDialogRealNameTip dialog = new AuthResultTipDialog(this, parent.parent.context);
        dialog.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
        String awardTips = "您的实名认证信息已认证成功！";
        // The configured award text is appended on its own line only when isShowAwardTips allows
        // it.
        if (parent.parent.manager.isShowAwardTips()) {
            awardTips = "您的实名认证信息已认证成功！\n" + RealNameControl.getInstance().getConfig().mRealNameAward.receiveTips;
        }
        // Ages under 18 add a red-highlighted minor notice using a font tag. Age 18 or more adds
        // nothing.
        if (info.age < 18)
            awardTips += "\n由于您的身份为：<font color='#ff0000'>未成年人</font>，会受到防沉迷相关限制";
        dialog.setTitle("实名认证").setMessage(awardTips);
        dialog.show();
        parent.parent.manager.callBackRealNameInfo(1);
        // Need-auth and temp are always cleared here. The adult flag is only ever set, and only
        // when the age is 18 or more.
        RealNameManager.saveNeedAuth(parent.parent.manager.mContext, false);
        RealNameManager.saveIsTemp(parent.parent.manager.mContext, false);
        if (info.age >= 18) {
            RealNameManager.saveIsAdult(parent.parent.manager.mContext, true);
            ChenMiManager.getInstance().closeChenMi();
        } else {
            // For minors, anti 1 opens anti-addiction and anti 0 closes it. Any other value leaves
            // the current state untouched.
            if (info.anti == RealNameConfigAbs.STATE_ADDICTION_NEED) {
                parent.parent.manager.openChenMi();
            } else if (info.anti == RealNameConfigAbs.STATE_ADDICTION_NONEED) {
                LogUtil.i("===用户不受防沉迷限制===");
                ChenMiManager.getInstance().closeChenMi();

            }
        }

        if (parent.parent.from.equalsIgnoreCase("pay")) {
            // Payment is rechecked with the original authType and payMoneyCent now that the user is
            // verified, and the caller hears the outcome through its own callback.
            parent.parent.manager.checkPayAuthInfo(parent.parent.manager.mContext, parent.parent.authType, parent.parent.payMoneyCent, parent.parent.callback, RealNameControl.getInstance().getConfig().addiction);
        } else if (parent.parent.from.equalsIgnoreCase("chenmi")) {
            parent.parent.callback.onSuccess(RealNameConfigAbs.STATE_AUTH_SUCCESS);
        } else if (parent.parent.from.equalsIgnoreCase("login")) {
            // nothing further to do for login
        }
    }

    @Override
    public void onNetWorkFail(String msg) {
        parent.parent.callback.onNetWorkFail(msg);
    }

}
