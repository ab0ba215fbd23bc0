/*
 * Wraps a TipView, built with a reference to this object, inside a non-cancelable SdkDialog. The
 * setters forward to the view and return this for chaining, and show and dismiss act on the
 * dialog.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 实名制提示弹窗：ViewRealNameTip 放在 SdkDialog 中，按钮点击后关闭弹窗，子类覆盖点击方法时先调用 super
 */
public class SdkDialogRealNameTip {

    protected Context context;
    private Dialog mDialog;
    private ViewRealNameTip mTipView;

    public SdkDialogRealNameTip(Context context) {
        this.context = context;
        mTipView = new TipView(this, context);
        mDialog = SdkDialog.getDialog(context);
        // The back key does not close this dialog; it closes through dismiss.
        mDialog.setCancelable(false);
        mDialog.setContentView(mTipView.getView());
    }

    public SdkDialogRealNameTip setTitle(String title) {
        mTipView.setTitle(title);
        return this;
    }

    public SdkDialogRealNameTip setMessage(String message) {
        mTipView.setMessage(message);
        return this;
    }

    public SdkDialogRealNameTip setCancelText(String text) {
        mTipView.setCancelText(text);
        return this;
    }

    public SdkDialogRealNameTip setConfirmText(String text) {
        mTipView.setConfirmText(text);
        return this;
    }

    public void switchMode(int mode) {
        mTipView.switchMode(mode);
    }

    public void setShowCloseBtn(boolean isShow) {
        mTipView.setShowCloseBtn(isShow);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // Checking isShowing makes repeated dismiss calls harmless, such as a subclass handler
        // that runs after super.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * By default, all three button handlers close the dialog.
     */
    public void onClickClosetButton() {
        dismiss();
    }

    public void onClickCancelButton() {
        dismiss();
    }

    public void onClickConfirmButton() {
        dismiss();
    }
}
