/*
 * Passes an asynchronous Integer result on to manager.checkPayAuthInfo, together with the stored
 * authType, the caller's callback and the config's addiction flag. Network failures are forwarded
 * to the caller unchanged.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameControl;

class PayAuthCallback implements ICallBack {
    final RealNameManager manager;
    final int authType;
    final ICallBack callback;

    PayAuthCallback(RealNameManager manager, int authType, ICallBack callback) {
        this.manager = manager;
        this.authType = authType;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        checkPayAuth((Integer) data);
    }

    @Override
    public void onStart() {
    }

    public void checkPayAuth(Integer result) {
        // The addiction flag is read when the result arrives, not when this callback was built, so
        // config changes made in between are picked up.
        manager.checkPayAuthInfo(manager.mContext, result, authType, callback, RealNameControl.getInstance().getConfig().addiction);
    }

    @Override
    public void onNetWorkFail(String msg) {
        callback.onNetWorkFail(msg);
    }
}
