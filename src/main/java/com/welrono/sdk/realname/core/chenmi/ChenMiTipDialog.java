/*
 * Gives the anti-addiction tip dialog its button behaviour and reports each choice to the game.
 * Cancel logs an exit click, closes all SDK dialogs and sends code -13. Close logs a later click
 * and sends code 14 without closing other dialogs. Confirm logs an auth or modify click and opens
 * the real-name dialog with a RealNameAuthCallback. That callback holds this dialog so the outcome
 * can reach the uid, playerType and manager kept in tipRunnable.
 */
package com.welrono.sdk.realname.core.chenmi;

import android.content.Context;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class ChenMiTipDialog extends SdkDialogRealNameTip {
    /**
     * Supplies the uid, playerType and manager that every button handler and the auth callback
     * read.
     */
    final TipDialogRunnable tipRunnable;

    ChenMiTipDialog(TipDialogRunnable tipRunnable, Context context) {
        super(context);
        this.tipRunnable = tipRunnable;
    }

    @Override
    public void onClickCancelButton() {
        // The superclass handling runs before any logging or callback.
        super.onClickCancelButton();
        LogUtil.i(ChenMiManager.TAG, "点击退出游戏，回到游戏登录界面");
        YDLogManager.getInstance().logCustomEvent("realname",YDLogManager.EventAction.EXIT_CLICK,"");
        Map<String, String> customData = new HashMap<>();
        customData.put("uid", tipRunnable.uid);
        // Dismisses every SDK dialog before telling the game, so the game's reaction is not
        // covered by them.
        RealNameManager.getInstance().dimissAllDialog();
        if (tipRunnable.manager.mPlayChenMiListener != null) {
            tipRunnable.manager.mPlayChenMiListener.onChenMiCallback(-13, "玩家实名验证失败", customData);
        }
    }

    @Override
    public void onClickClosetButton() {
        // Unlike cancel, this does not dismiss other SDK dialogs before reporting code 14.
        super.onClickClosetButton();
        YDLogManager.getInstance().logCustomEvent("realname",YDLogManager.EventAction.LATER_CLICK,"");
        LogUtil.i(ChenMiManager.TAG, "点击稍后认证，继续游戏登录界面");
        Map<String, String> customData = new HashMap<>();
        customData.put("uid", tipRunnable.uid);
        if (tipRunnable.manager.mPlayChenMiListener != null) {
            tipRunnable.manager.mPlayChenMiListener.onChenMiCallback(14, "玩家稍后认证", customData);
        }
    }

    @Override
    public void onClickConfirmButton() {
        super.onClickConfirmButton();
        // needAuth is checked at click time, so the logged event reflects the current auth state.
        if(RealNameManager.needAuth(tipRunnable.manager.mContext)){
            YDLogManager.getInstance().logCustomEvent("realname",YDLogManager.EventAction.AUTH_CLICK,"");
        }else{
            YDLogManager.getInstance().logCustomEvent("realname",YDLogManager.EventAction.MODIFY_CLICK,"");
        }
        // Opens the real-name dialog with the configured login value and the "chenmi" source; its
        // result comes back through RealNameAuthCallback.
        RealNameManager.getInstance().showRealNameDialog(
                context,
                RealNameControl.getInstance().getConfig().login,
                "chenmi",
                0,
                new RealNameAuthCallback(this));
    }
}
