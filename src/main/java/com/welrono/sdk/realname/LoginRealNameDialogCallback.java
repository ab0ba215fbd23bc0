/*
 * ICallBack for the real-name form shown at login; it acts only in onSuccess.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;

/**
 * 登录时弹出的实名制表单的结果：稍后认证时按未实名玩家继续游戏
 */
class LoginRealNameDialogCallback implements ICallBack {
    final LoginResultCallback parent;
    final RealNameConfigAbs.AuthInfo info;

    LoginRealNameDialogCallback(LoginResultCallback parent, RealNameConfigAbs.AuthInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        // Matches only an Integer equal to LOGIN_REAL_NAME_CACEL. Any other value, or another
        // boxed type holding the same number, does nothing.
        if (Integer.valueOf(RealNameManager.LOGIN_REAL_NAME_CACEL).equals(result)) {
            parent.manager.openChenMi(info);
        }
    }

    @Override
    public void onNetWorkFail(String msg) {
    }
}
