/*
 * Interprets the pay-limit answer for one purchase. Any code except 0 lets payment through. Code 0
 * builds a refusal message and shows it in the manager's pay-tips dialog under a fixed failure
 * title, and that dialog gets callBack for the final result. The login mode and the amount in
 * cents are only carried through to that dialog.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

class PayLimitCallBack implements ICallBack {
    final ICallBack callBack;
    final Context context;
    final int loginMode;
    final int payMoneyCent;
    final RealNameManager manager;

    PayLimitCallBack(RealNameManager manager, ICallBack callBack, Context context, int loginMode, int payMoneyCent) {
        this.manager = manager;
        this.callBack = callBack;
        this.context = context;
        this.loginMode = loginMode;
        this.payMoneyCent = payMoneyCent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        RealNameConfigAbs.CurPayLimit curPayLimitResult = (RealNameConfigAbs.CurPayLimit) result;
        handlePayLimit(curPayLimitResult);
    }

    public void handlePayLimit(RealNameConfigAbs.CurPayLimit curPayLimitResult) {
        // Only code 0 means the limit is exceeded. Every other value, including CurPayLimit's
        // default -1, allows payment.
        if (curPayLimitResult.code == 1 || curPayLimitResult.code != 0) {
            //允许充值
            callBack.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        } else {
            //超过充值限制
            String tipInfo = "";

            //按拒绝类型取对应的提示文案
            if (curPayLimitResult.refuse_type == 1) {
                tipInfo = RealNameControl.getInstance().getTipByIndex(10);
            } else if (curPayLimitResult.refuse_type == 2) {
                tipInfo = RealNameControl.getInstance().getTipByIndex(11);
            } else if (curPayLimitResult.refuse_type == -2) {
                tipInfo = RealNameControl.getInstance().getTipByIndex(7);
            } else if (curPayLimitResult.refuse_type == 3) {
                tipInfo = RealNameControl.getInstance().getTipByIndex(9);
            }

            // A negative remaining amount is shown as 0; for example, charge_money -20 becomes 0
            // before it is quoted.
            curPayLimitResult.charge_money = (curPayLimitResult.charge_money < 0) ? 0 : curPayLimitResult.charge_money;

            // Fills the amount placeholder, so a remaining amount of 35 replaces "{charge_money}"
            // with "35". Templates without the placeholder are shown unchanged.
            if (tipInfo.contains("{charge_money}")) {
                tipInfo = tipInfo.replace("{charge_money}", "" + curPayLimitResult.charge_money);
            }

            manager.showPayTipsDiaLog(context, loginMode, payMoneyCent, "充值失败", tipInfo, callBack);
        }
    }

    @Override
    public void onNetWorkFail(String msg) {
        LogUtil.e("====请求充值查询接口返回失败===");
        callBack.onNetWorkFail(msg);
    }

}
