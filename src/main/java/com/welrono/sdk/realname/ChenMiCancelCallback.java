/*
 * Receives the Integer results of the real-name dialog opened from the anti-addiction guide.
 * onStart and onNetWorkFail do nothing. onSuccess casts data to Integer, so any other type throws
 * ClassCastException there.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;

class ChenMiCancelCallback implements ICallBack {
    final ChenMiGuideTipDialog parent;


    ChenMiCancelCallback(ChenMiGuideTipDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        onCancelResult((Integer) data);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNetWorkFail(String msg) {

    }

    // The result is read but not acted upon.
    public void onCancelResult(Integer result) {
        if (result != null) {
            result.intValue();
            int cancelCode = RealNameManager.LOGIN_REAL_NAME_CACEL;
        }
    }

}
