/*
 * Turns the account's real-name reply into a payment decision for the wrapped callBack. onSuccess
 * casts the result to AuthInfo. handleAuthInfo then records a verified status locally and routes
 * the purchase one of three ways: to the real-name dialog, to the manager's anti-addiction pay
 * check, or straight to STATE_ALLOW_PAY. Network failures pass through unchanged.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.utils.LogUtil;

class AuthInfoCallBack implements ICallBack {

    final int payMoneyCent;
    final ICallBack callBack;
    final Context context;
    final Integer loginMode;
    final RealNameManager manager;

    AuthInfoCallBack(RealNameManager manager, Context context, ICallBack callBack, Integer loginMode, int payMoneyCent) {
        this.manager = manager;
        this.context = context;
        this.callBack = callBack;
        this.loginMode = loginMode;
        this.payMoneyCent = payMoneyCent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the result is an AuthInfo; anything else throws ClassCastException
        // here.
        RealNameConfigAbs.AuthInfo authInfo = (RealNameConfigAbs.AuthInfo) result;
        handleAuthInfo(authInfo);
    }

    public void handleAuthInfo(RealNameConfigAbs.AuthInfo authInfo) {
        // Only a verified account clears the need-auth and temporary flags. The adult flag is set
        // only from 18 up, so age 17 or the default -1 leaves it untouched.
        if (authInfo.code == RealNameConfigAbs.STATE_HAS_REALNAME) {
            RealNameManager.saveNeedAuth(manager.mContext, false);
            //保存是否是临时账号的标记
            RealNameManager.saveIsTemp(manager.mContext, false);

            //直接判断是否成年
            if (authInfo.age >= 18) {
                RealNameManager.saveIsAdult(context, true);
            }
        }

        // With enforcement on, an unverified account must first pass the real-name dialog, opened
        // with source FROM_PAY. Any other status goes to the anti-addiction pay check.
        if (authInfo.anti == RealNameConfigAbs.STATE_ADDICTION_NEED) {
            //如果是认证提示
            if (authInfo.code == RealNameConfigAbs.STATE_NEED_REALNAME) {
                manager.showRealNameDialog(context, loginMode, RealNameConfigAbs.FROM_PAY, payMoneyCent, callBack);
            } else {
                //判断是否显示防沉迷提示弹窗
                manager.checkAntiPayInfo(context, loginMode, payMoneyCent, callBack);
            }
        } else {
            // This branch is reached both when enforcement is off and when anti was never set,
            // such as the default STATE_UNSURE. Only the latter is logged, but both allow payment.
            if (authInfo.anti != RealNameConfigAbs.STATE_ADDICTION_NONEED) {
                LogUtil.i("==没有防沉迷配置，直接充值==");
            }
            //未开启防沉迷，直接充值
            callBack.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }
    }

    @Override
    public void onNetWorkFail(String msg) {
        callBack.onNetWorkFail(msg);
    }
}
