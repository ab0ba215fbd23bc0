/*
 * Builds and shows the anti-addiction tip dialog; it is meant to be posted to the main thread. It
 * first closes other SDK dialogs and logs a show event, tagged forced or unforced by the
 * configured login value. It then sets the dialog mode, button texts and close button from config,
 * player type and RealNameManager type, with later rules overriding earlier ones. Its fields stay
 * alive for ChenMiTipDialog, which reads uid, playerType and manager when a button is clicked.
 */
package com.welrono.sdk.realname.core.chenmi;

import android.content.Context;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ui.ViewRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;

class TipDialogRunnable implements Runnable {
    final ChenMiManager manager;
    final Context context;
    final String uid;
    final String playerType;
    final String message;

    TipDialogRunnable(ChenMiManager manager, Context context, String uid, String playerType, String message) {
        this.manager = manager;
        this.context = context;
        this.uid = uid;
        this.playerType = playerType;
        this.message = message;
    }

    @Override
    public void run() {
        // Dismisses earlier SDK dialogs first so this one is not stacked on top of them.
        RealNameManager.getInstance().dimissAllDialog();
        // Only a login value of 2 is tagged forced; any other value is tagged unforced.
        if(RealNameControl.getInstance().getConfig().login==2) {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.ADDICTION_FORCE);
        }else {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.ADDICTION_UNFORCE);
        }
        YDLogManager.getInstance().logCustomEvent("realname",YDLogManager.EventAction.SHOW,"");
        SdkDialogRealNameTip sdkDialogRealNameTip = new ChenMiTipDialog(this,context);
        sdkDialogRealNameTip.setTitle("防沉迷提醒");
        // A guideChange of 1 gives mode 2; 0 or any other value gives mode 1.
        if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == RealNameConfigAbs.GUIDE_CHANGE_ICARD_NO) {
            sdkDialogRealNameTip.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
        } else if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == RealNameConfigAbs.GUIDE_CHANGE_IDCARD_NEED) {
            sdkDialogRealNameTip.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);
        } else {
            sdkDialogRealNameTip.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
        }
        sdkDialogRealNameTip.setCancelText("退出登录");
        sdkDialogRealNameTip.setConfirmText("完善身份信息");
        // The close button appears only for guests when login is exactly 1.
        if ("guest".equals(playerType)&&RealNameControl.getInstance().getConfig().login==1) {
            sdkDialogRealNameTip.setShowCloseBtn(true);
        }else {
            sdkDialogRealNameTip.setShowCloseBtn(false);
        }
        // Guests override the guideChange choice with mode 2 and their own confirm text.
        if ("guest".equals(playerType)) {
            sdkDialogRealNameTip.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);
            sdkDialogRealNameTip.setConfirmText("立即身份认证");
        }
        // Type 1 overrides both earlier mode choices, even for guests, but keeps whichever confirm
        // text was already set.
        if (RealNameManager.getInstance().getType() == 1) {
            if (RealNameControl.getInstance().getIsLoginConfigNeedRealName()&&RealNameManager.needAuth(manager.mContext)) {
                sdkDialogRealNameTip.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);
                sdkDialogRealNameTip.setConfirmText("立即身份认证");
            } else {
                sdkDialogRealNameTip.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
            }
        }
        // Line breaks are removed, so a multi-line tip shows as one run; a null message throws
        // NullPointerException here.
        sdkDialogRealNameTip.setMessage(message.replace("\n", ""));
        sdkDialogRealNameTip.show();
    }
}
