/*
 * A process-wide singleton that turns real-name operations into named requests to the provider set
 * with setRealNameProvider, wrapping each caller's ICallBack in a ControlResultCallback. It owns
 * the current config, which init and a successful login_init replace. Call init before any
 * request, because it sets the context and resets the config.
 */
package com.welrono.sdk.realname.core;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.IRealNameDataProvider;
import com.welrono.sdk.realname.core.ui.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名制请求入口：向数据来源请求配置、实名信息、充值限额和实名认证，结果交给 ICallBack
 */
public class RealNameControl {

    private static final RealNameControl INSTANCE = new RealNameControl();

    Context mContext;
    int mLoginMode;
    String mExtra;
    RealNameConfigAbs mConfig = new RealNameConfig();
    IRealNameDataProvider mProvider;

    public static RealNameControl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int loginMode, String extra) {
        mContext = context;
        mLoginMode = loginMode;
        mExtra = extra;
        // Resetting drops any earlier config, including its tips and auth info.
        mConfig = new RealNameConfig();
        Config.init(context);
    }

    public RealNameConfigAbs getConfig() {
        return mConfig;
    }

    public void setRealNameProvider(IRealNameDataProvider provider) {
        mProvider = provider;
    }

    public void getConfigLogin(Context context, ICallBack callBack) {
        request("login_init", new HashMap<String, String>(), new ControlResultCallback(this, callBack, false));
    }

    public void getConfigPay(Context context, ICallBack callBack) {
        // Once a config has been parsed, the pay value is returned at once from the cache, without
        // onStart. Otherwise login_init is requested, and only its pay value reaches the callback.
        if (mConfig.isInitOk) {
            callBack.onSuccess(mConfig.pay);
        } else {
            request("login_init", new HashMap<String, String>(), new ControlResultCallback(this, callBack, true));
        }
    }

    public void fetchRealNameInfo(Context context, ICallBack callBack) {
        request("authentication_examine", new HashMap<String, String>(), new ControlResultCallback(this, callBack, false));
    }

    public void fetchMaxCharge(Context context, int payMoneyCent, ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(payMoneyCent));
        request("check_charge", params, new ControlResultCallback(this, callBack, false));
    }

    public void startRealNameAuth(Context context, String name, String idc, ICallBack callBack) {
        callBack.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idc", idc);
        request("authentication", params, new ControlResultCallback(this, callBack, false));
    }

    public String getTipByIndex(int index) {
        // Example: with two server tips, index 1 returns the second tip if it is not empty, while
        // index 3 falls back to defaultTips[3].
        if (index < mConfig.mTipsList.size() && !TextUtils.isEmpty(mConfig.mTipsList.get(index))) {
            return mConfig.mTipsList.get(index);
        }
        return RealNameConfigAbs.defaultTips[index];
    }

    public boolean getIsLoginConfigNeedRealName() {
        // Only values 1 and 2 require real-name, so a missing login key, parsed as -1, does not.
        return mConfig.login == 1 || mConfig.login == 2;
    }

    private void request(String what, Map<String, String> params, ControlResultCallback callback) {
        // Without a provider, the failure is reported synchronously through onNetWorkFail and no
        // request is made.
        if (mProvider == null) {
            callback.callBack.onNetWorkFail("未设置实名制数据来源");
            return;
        }
        mProvider.getData(what, params, callback);
    }
}
