/*
 * RealNameControl calls onStart only from startRealNameAuth.
 */
package com.welrono.sdk.realname.core;

public interface ICallBack {
    void onStart();

    void onSuccess(Object result);

    void onNetWorkFail(String msg);
}
