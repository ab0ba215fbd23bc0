/*
 * Runs when the config has loaded and decides whether login needs the auth check. Nothing happens
 * unless login is 1 or 2, addiction is 1, or pay is 1 or 2. Manager type 0 always continues to
 * checkAuthInfo. Type 1 continues only when login is 1 or 2, reports STATE_OPEN_ADTI_ADDICTION
 * when only addiction is on, and otherwise stops. Any other type does nothing.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.utils.LogUtil;

class LoginStateCallback implements ICallBack {
    final RealNameManager manager;
    final ICallBack callback;

    LoginStateCallback(RealNameManager manager, ICallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        checkLoginState((RealNameConfigAbs) data);
    }

    @Override
    public void onStart() {

    }

    public void checkLoginState(RealNameConfigAbs config) {
        // Example: login 0, addiction 0, pay 1 with type 0 still calls checkAuthInfo with login 0.
        // With type 1 the same config returns silently.
        if (config.login == 2 || config.login == 1 || config.addiction == 1 || config.pay == 1 || config.pay == 2) {
            if (manager.type != 0) {
                if (manager.type != 1) {
                    return;
                }
                if (config.login == 2 || config.login == 1) {
                    LogUtil.i("============开启了实名制走内部实名制防沉迷逻辑=============");
                } else if (config.addiction == 1) {
                    LogUtil.i("============未实名制，开启了防沉迷，防沉迷外部开启=============");
                    callback.onSuccess(RealNameManager.STATE_OPEN_ADTI_ADDICTION);
                    return;
                } else {
                    return;
                }

            }
            manager.checkAuthInfo(manager.mContext, config.login, callback);
        }

    }

    @Override
    public void onNetWorkFail(String msg) {
        callback.onNetWorkFail(msg);
    }
}
