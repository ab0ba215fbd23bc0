/*
 * Adapts IRealResultCallback to ICallBack for RealNameControl. A failure forwards only msg. A
 * success is parsed by request name into a value for onSuccess. A null value, which comes from an
 * unknown name, a parse that returns false or any exception, turns into onNetWorkFail with a
 * parse-error message.
 */
package com.welrono.sdk.realname.core;

import com.welrono.sdk.realname.IRealResultCallback;

import org.json.JSONObject;

/**
 * 把数据来源的应答按请求名解析，交给 RealNameControl 的调用者
 */
class ControlResultCallback implements IRealResultCallback {
    final RealNameControl control;
    final ICallBack callBack;
    /**
     * When true, a login_init answer yields only the pay field of the new config instead of the
     * whole config.
     */
    final boolean payConfig;

    ControlResultCallback(RealNameControl control, ICallBack callBack, boolean payConfig) {
        this.control = control;
        this.callBack = callBack;
        this.payConfig = payConfig;
    }

    @Override
    public void onFail(int code, String msg) {
        callBack.onNetWorkFail(msg);
    }

    @Override
    public void onSuccess(int code, String msg, String what, Object result) {
        RealNameConfigAbs config = control.mConfig;
        Object value = null;
        try {
            if ("login_init".equals(what)) {
                // A fresh config is built so that a failed parse leaves control.mConfig unchanged.
                // On success, the old auth info is carried over into the replacement.
                RealNameConfigAbs newConfig = new RealNameConfig();
                if (newConfig.parseFromeJson((String) result)) {
                    newConfig.mAuthInfo = config.mAuthInfo;
                    control.mConfig = newConfig;
                    // pay is an int, so with payConfig the value is never null once parsing
                    // succeeds.
                    value = payConfig ? newConfig.pay : newConfig;
                }
            } else if ("authentication_examine".equals(what)) {
                if (config.parseRealNameInfo((String) result)) {
                    value = config.mAuthInfo;
                }
            } else if ("check_charge".equals(what)) {
                JSONObject json = new JSONObject((String) result);
                RealNameConfigAbs.CurPayLimit limit = new RealNameConfigAbs.CurPayLimit();
                limit.code = json.getInt("code");
                limit.refuse_type = json.optInt("refuse_type", -1);
                limit.charge_money = json.optInt("charge_money", 0);
                value = limit;
            } else if ("authentication".equals(what)) {
                JSONObject json = new JSONObject((String) result);
                // Example: code 0 gives STATE_AUTH_SUCCESS and any other code gives
                // STATE_AUTH_FAILURE; a missing code throws and ends as a parse error.
                value = json.getInt("code") == 0 ? RealNameConfigAbs.STATE_AUTH_SUCCESS : RealNameConfigAbs.STATE_AUTH_FAILURE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            callBack.onNetWorkFail("数据解析错误");
        } else {
            callBack.onSuccess(value);
        }
    }
}
