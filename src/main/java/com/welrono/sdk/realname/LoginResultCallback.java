/*
 * Handles the auth info returned at login. It first reports state 1 to callBackRealNameInfo for
 * code 5 and -1 otherwise. Code 4 with login type 1 or 2 then shows the real-name dialog, unless
 * the user is a stored temp user. Code 5 clears the need-auth and temp flags and closes
 * anti-addiction for adults. Every other path ends in openChenMi(info).
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.utils.LogUtil;

class LoginResultCallback implements ICallBack {
    final RealNameManager manager;
    final int loginType;
    final Context context;

    LoginResultCallback(RealNameManager manager, int loginType, Context context) {
        this.manager = manager;
        this.loginType = loginType;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        onLoginResult((RealNameConfigAbs.AuthInfo) data);
    }

    @Override
    public void onStart() {

    }

    /**
     * Network failures are ignored, so no caller is notified on this path.
     */
    @Override
    public void onNetWorkFail(String msg) {

    }

    public void onLoginResult(RealNameConfigAbs.AuthInfo info) {

        // The temp flag is stored only for code 4 with the static RealNameManager.isTemp set, so
        // the getIsTemp check below sees it in the same call.
        if (info.code == RealNameConfigAbs.STATE_NEED_REALNAME && RealNameManager.isTemp) {
            RealNameManager.saveIsTemp(manager.mContext, true);
        }
        int state = -1;
        if (info.code == RealNameConfigAbs.STATE_HAS_REALNAME) {
            state = 1;
        }
        manager.callBackRealNameInfo(state);
        LogUtil.i("====================result====================" + RealNameManager.getIsTemp(manager.mContext));

        // Code 4 with a loginType other than 1 or 2 falls through to openChenMi.
        if (info.code == RealNameConfigAbs.STATE_NEED_REALNAME) {
            if (loginType == 1 || loginType == 2) {
                if (!RealNameManager.getIsTemp(manager.mContext)) {
                    manager.showRealNameDialog(manager.mContext, loginType, "login", 0, new LoginRealNameDialogCallback(this, info));
                    return;
                }
                LogUtil.i("===================游客模式吗===================");
                manager.openChenMi(info);
                return;
            }
        } else if (info.code == RealNameConfigAbs.STATE_HAS_REALNAME) {
            RealNameManager.saveNeedAuth(manager.mContext, false);
            RealNameManager.saveIsTemp(manager.mContext, false);
            // Minors with code 5 fall through to openChenMi with the same info.
            if (info.age >= 18) {
                RealNameManager.saveIsAdult(context, true);
                ChenMiManager.getInstance().closeChenMi();
                return;
            }
        }
        manager.openChenMi(info);
    }
}
