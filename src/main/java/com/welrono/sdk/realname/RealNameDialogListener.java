/*
 * Handles the two user actions of the real-name entry dialog. onCancel uses the from tag ("pay",
 * "chenmi" or "login") and the stored auth settings to choose either the result code sent to the
 * caller or the guide dialog the manager shows next. onClickSave checks the typed name and ID and
 * stops at the first failure with a toast, a field focus and a SAVE_FAIL event. Only when every
 * check passes does it start the auth request, with a RealNameAuthCallback that keeps this
 * listener as its parent.
 */
package com.welrono.sdk.realname;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.MsgUtil;
import com.welrono.sdk.realname.utils.RealNameUtil;

class RealNameDialogListener implements RealNameDialog.OnRealNameListener {
    final RealNameManager manager;
    final Context context;
    final String from;
    final int authType;
    final int payMoneyCent;
    final ICallBack callback;

    RealNameDialogListener(RealNameManager manager, Context context, String from, int authType, int payMoneyCent, ICallBack callback) {
        this.manager = manager;
        this.context = context;
        this.from = from;
        this.authType = authType;
        this.payMoneyCent = payMoneyCent;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        LogUtil.i("chenmi", "from:" + from);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.LATER_CLICK, "");

        // Outside "pay", chenmi and login each get their own cancel code. Any other from value
        // returns without calling callback, so that caller never learns of the cancel.
        if (!"pay".equalsIgnoreCase(from)) {
            if ("chenmi".equalsIgnoreCase(from)) {
                callback.onSuccess(RealNameManager.CHEN_MI_CANCEL_REAL_NAME);
                return;
            }
            if ("login".equalsIgnoreCase(from)) {
                callback.onSuccess(RealNameManager.LOGIN_REAL_NAME_CACEL);
                return;
            }
            return;
        }
        LogUtil.i(authType + "============1================" + RealNameControl.getInstance().getConfig().mAuthInfo.anti);

        // Payment is allowed at once unless authType is 2 or the stored anti flag is 1. For
        // example, authType 1 with anti 0 gives STATE_ALLOW_PAY.
        if (authType != 2 && RealNameControl.getInstance().getConfig().mAuthInfo.anti != RealNameConfigAbs.STATE_ADDICTION_NEED) {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
            return;
        }
        // When the stored need-auth flag is false, cancelling gives STATE_AGE_NOT_ALLOW_PAY
        // instead of showing another prompt.
        if (!RealNameManager.needAuth(manager.mContext)) {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
            return;
        }
        // Temp users get the temp guide dialog tagged "pay". Everyone else gets the pay guide
        // dialog, with tip 7 as its content and a fixed failure title.
        if (RealNameManager.getIsTemp(manager.mContext)) {
            manager.showTempGuideAuthDialog(manager.mContext, authType, payMoneyCent, "pay", callback);
            return;
        }
        String payGuideContent = RealNameControl.getInstance().getTipByIndex(7);
        manager.showPayGuideAuthDialog(context, authType, payMoneyCent, "充值失败", payGuideContent, callback);
    }

    @Override
    public void onClickSave(RealNameDialog dialog, String name, String idc) {

        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_CLICK, "");
        // The checks run in a fixed order: empty name, empty ID, name format, ID validation,
        // example ID. Each returns on failure, so the user sees only one message at a time.
        if (TextUtils.isEmpty(name)) {
            MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入姓名");
            dialog.nameEdit.requestFocus();
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "输入姓名为空");
            return;
        }
        if (TextUtils.isEmpty(idc)) {
            MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入身份证号");
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "输入身份证为空");
            dialog.idEdit.requestFocus();
            return;
        }
        if (!RealNameUtil.NameValidate(name)) {
            MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入正确格式的姓名");
            dialog.nameEdit.requestFocus();
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "姓名格式错误");
            return;
        }
        // IDCardValidate returns an error text. An empty text means the ID passed, and a non-empty
        // one is shown to the user as the toast.
        String erroMes = RealNameUtil.IDCardValidate(idc);
        if (!TextUtils.isEmpty(erroMes)) {
            MsgUtil.toastClear(dialog.getContext().getApplicationContext(), erroMes);
            dialog.idEdit.requestFocus();
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "身份证无效");
            return;
        }
        if (RealNameUtil.isExample(idc)) {
            MsgUtil.toastClear(dialog.getContext().getApplicationContext(), "请输入正确的身份证号");
            dialog.idEdit.requestFocus();
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "身份证无效");
            return;
        }
        // The auth callback gets both this listener and the dialog, so it can switch the loading
        // state and read from, context and callback later.
        RealNameControl.getInstance().startRealNameAuth(context, name, idc, new RealNameAuthCallback(this, dialog));
    }
}
