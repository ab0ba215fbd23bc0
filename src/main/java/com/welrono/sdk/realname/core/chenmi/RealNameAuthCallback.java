/*
 * Receives the result of the real-name dialog opened from ChenMiTipDialog and passes it on to the
 * game. onSuccess casts the result to Integer and branches on it. Code 7 sends callback 13 with
 * the uid and the configured age. CHEN_MI_CANCEL_REAL_NAME sends -14 for guests or 14 for others,
 * with the uid. Any other code sends 14 with an empty map. Network failures are only logged, and
 * onStart does nothing.
 */
package com.welrono.sdk.realname.core.chenmi;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class RealNameAuthCallback implements ICallBack {
    final ChenMiTipDialog dialog;

    RealNameAuthCallback(ChenMiTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException when it is unboxed for the comparisons.
        onRealNameResult((Integer) result);
    }

    @Override
    public void onNetWorkFail(String error) {
        LogUtil.e(ChenMiManager.TAG, "网络错误:" + error);
    }

    public void onRealNameResult(Integer resultCode) {
        if (resultCode == RealNameConfigAbs.STATE_AUTH_SUCCESS) {
            LogUtil.i(ChenMiManager.TAG, "实名认证成功");
            Map<String, String> customData = new HashMap<>();
            customData.put("uid", dialog.tipRunnable.uid);
            // The age is read from config when the result arrives, not from the dialog.
            customData.put("age", RealNameControl.getInstance().getConfig().mAuthInfo.age + "");
            // With no game listener the success is only logged.
            if (dialog.tipRunnable.manager.mPlayChenMiListener == null) {
                return;
            }
            dialog.tipRunnable.manager.mPlayChenMiListener.onChenMiCallback(13, "玩家实名验证成功", customData);
        } else if (resultCode == RealNameManager.CHEN_MI_CANCEL_REAL_NAME) {
            LogUtil.i(ChenMiManager.TAG, "实名认证取消，" + " : " + dialog.tipRunnable.playerType);

            Map<String, String> customData = new HashMap<>();
            customData.put("uid", dialog.tipRunnable.uid);
            // The same uid-only map goes to guests as -14 and to all other players as 14.
            if ("guest".equals(dialog.tipRunnable.playerType)) {
                if (dialog.tipRunnable.manager.mPlayChenMiListener == null) {
                    return;
                }

                dialog.tipRunnable.manager.mPlayChenMiListener.onChenMiCallback(-14, "游客玩家实名验证取消", customData);
            } else {

                if (dialog.tipRunnable.manager.mPlayChenMiListener != null) {
                    dialog.tipRunnable.manager.mPlayChenMiListener.onChenMiCallback(14, "玩家实名验证取消", customData);
                }
            }

        } else {
            // Any other result code is treated as a cancel, but the game receives an empty map
            // without the uid.
            LogUtil.i(ChenMiManager.TAG, "实名认证位置状态:" + resultCode + ",玩家类型" + dialog.tipRunnable.playerType);

            if (dialog.tipRunnable.manager.mPlayChenMiListener != null) {
                dialog.tipRunnable.manager.mPlayChenMiListener.onChenMiCallback(14, "玩家实名验证取消", new HashMap<String, String>());
            }
        }
    }
}
