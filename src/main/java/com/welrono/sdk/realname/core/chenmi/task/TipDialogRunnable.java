/*
 * Each run builds a dialog through a new ChenMiTipDialog.Builder with the stored context and tip
 * and a display time of 5000, then shows it.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.dialog.ChenMiTipDialog;

/**
 * 在主线程弹出防沉迷即将下线的横幅提示，5 秒后自动关闭
 */
class TipDialogRunnable implements Runnable {
    final BaseTimeTask task;
    final Context context;
    final String tip;

    TipDialogRunnable(BaseTimeTask task, Context context, String tip) {
        this.task = task;
        this.context = context;
        this.tip = tip;
    }

    @Override
    public void run() {
        new ChenMiTipDialog.Builder().context(context).content(tip).disTime(5000).build().show();
    }
}
