/*
 * Receives the outcome of the auth request started from the entry dialog. onStart shows the
 * dialog's loading state, and every result or network failure hides it again. Result 8 logs a
 * failure and shows a toast. Result 7 logs success, closes the dialog and fetches the user's auth
 * info through AuthInfoCallback.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.MsgUtil;

class RealNameAuthCallback implements ICallBack {
    final RealNameDialogListener parent;
    final RealNameDialog dialog;

    RealNameAuthCallback(RealNameDialogListener parent, RealNameDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        onAuthResult((Integer) data);
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            dialog.showLoading();
        }
    }

    public void onAuthResult(Integer result) {
        if (this.dialog != null) {
            this.dialog.hideLoading();
        }

        // Codes other than 7 and 8 only hide the loading indicator, leaving the dialog open with
        // no message.
        if (result == RealNameConfigAbs.STATE_AUTH_FAILURE) {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "实名制认证失败");
            MsgUtil.toastClear(parent.context, "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登");
        } else if (result == RealNameConfigAbs.STATE_AUTH_SUCCESS) {
            YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_SUCC, "");
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            RealNameControl.getInstance().fetchRealNameInfo(parent.context, new AuthInfoCallback(this));
            // The "assi" source gets 7 at once, without waiting for the auth info fetch. The other
            // sources are continued when that fetch returns.
            if (parent.from.equalsIgnoreCase("assi")) {
                parent.callback.onSuccess(RealNameConfigAbs.STATE_AUTH_SUCCESS);
            }
        }
    }

    @Override
    public void onNetWorkFail(String msg) {
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SAVE_FAIL, "errMsg:" + msg);

        if (this.dialog != null) {
            this.dialog.hideLoading();
        }
        // The caller is told before the toast appears, and the dialog stays open so the user can
        // retry.
        parent.callback.onNetWorkFail(msg);
        MsgUtil.toastClear(parent.context, msg);
    }

}
