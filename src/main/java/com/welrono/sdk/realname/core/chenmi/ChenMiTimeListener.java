/*
 * Turns time-limit events from a time task into game callbacks and anti-addiction dialogs. Both
 * handlers put the uid and details from the TimeLimit captured at timer start into customData and
 * pass it to mPlayChenMiListener. They show the SDK dialog only when that callback returns true,
 * or always when no listener is set. In every case they end with closeChenMi, so the first limit
 * event stops the timer.
 */
package com.welrono.sdk.realname.core.chenmi;

import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class ChenMiTimeListener implements IChenMiListener {
    final ChenMiManager manager;
    final String uid;
    final String playerType;
    final RealNameConfigAbs.TimeLimit timeLimit;

    ChenMiTimeListener(ChenMiManager manager, String uid, String playerType, RealNameConfigAbs.TimeLimit timeLimit) {
        this.manager = manager;
        this.uid = uid;
        this.playerType = playerType;
        this.timeLimit = timeLimit;
    }

    @Override
    public void onExcessBanTime(String playerType, String tips) {
        LogUtil.e(ChenMiManager.TAG, "不在可玩游戏时间:" + tips);
        if (manager.mPlayChenMiListener != null) {
            Map<String, String> customData = new HashMap<>();
            customData.put("uid", uid);
            // Both branches use "playTime" as the key, so the empty defaults are always
            // overwritten; only the source value differs.
            String key = "";
            String value = "";
            // Tests the player type captured at timer start, while the dialog below receives the
            // playerType parameter instead.
            if ("guest".equals(this.playerType)) {
                key = "playTime";
                value = timeLimit.visitorPlayTime + "";
                customData.put("visitorGap", timeLimit.visitorGap + "");
            } else {
                key = "playTime";
                value = timeLimit.playTime + "";
            }
            customData.put(key, value);
            // Returning true from the game asks for the SDK tip dialog (tip 3); returning false
            // leaves the reaction to the game.
            if (manager.mPlayChenMiListener.onChenMiCallback(10, "不在可玩游戏时间端", customData)) {
                manager.showTipDialog(manager.mContext, playerType, uid, RealNameControl.getInstance().getTipByIndex(3));
            }
        } else {
            manager.showTipDialog(manager.mContext, playerType, uid, RealNameControl.getInstance().getTipByIndex(3));
        }
        // Runs whether or not a dialog was shown, cancelling the timer and resetting the
        // background flag.
        manager.closeChenMi();
    }

    @Override
    public void onExcessPlayTime(String playerType, String tips) {
        LogUtil.e(ChenMiManager.TAG, "超过可玩游戏时间:" + tips);
        String tip = "";
        // Case-insensitive and based on the parameter, unlike the exact match on the field in
        // onExcessBanTime; guests get tip 2 and everyone else tip 5.
        if ("guest".equalsIgnoreCase(playerType)) {
            tip = RealNameControl.getInstance().getTipByIndex(2);
        } else {
            tip = RealNameControl.getInstance().getTipByIndex(5);
        }
        if (manager.mPlayChenMiListener != null) {
            Map<String, String> customData = new HashMap<>();
            customData.put("uid", uid);
            customData.put("start", timeLimit.startTime);
            customData.put("end", timeLimit.endTime);
            // As with code 10, the dialog appears only when the game returns true.
            if (manager.mPlayChenMiListener.onChenMiCallback(12, "游戏事件过长，请休息", customData)) {
                manager.showTipDialog(manager.mContext, playerType, uid, tip);
            }
        } else {
            manager.showTipDialog(manager.mContext, playerType, uid, tip);
        }
        manager.closeChenMi();
    }
}
