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

    // The result is not acted upon.
    public void onCancelResult(Integer result) {
    }

}
