/*
 * Non-cancelable dialog whose FrameLayout shows only the top of a view stack. push shows the
 * dialog on first use, back pops one view, and dismiss empties the stack. The presenter also
 * clears the views list directly.
 */
package com.welrono.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.welrono.sdk.realname.core.ui.SdkDialog;

import java.util.ArrayList;

/**
 * 登录弹窗：一次显示一个界面，打开的界面依次叠放，返回时回到上一个
 */
class LoginDialog {
    final Dialog dialog;
    final FrameLayout container;
    final ArrayList<View> views = new ArrayList<>();

    /** 返回键交给 backHandler，弹窗不会自行关闭 */
    LoginDialog(Context context, SdkDialog.OnBackPressedCallback backHandler) {
        dialog = SdkDialog.getDialog(context, backHandler);
        dialog.setCancelable(false);
        container = new FrameLayout(context);
        dialog.setContentView(container);
    }

    View getCurrentView() {
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    void push(View view) {
        views.add(view);
        // Only the newest view is attached. Older views stay in the list so that back can attach
        // them again.
        container.removeAllViews();
        container.addView(view);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** 回到上一个界面，没有上一个时返回 false */
    boolean back() {
        // The root view is never popped. With one view the caller must handle back itself, for
        // example by cancelling the login.
        if (views.size() < 2) {
            return false;
        }
        views.remove(views.size() - 1);
        container.removeAllViews();
        container.addView(getCurrentView());
        return true;
    }

    void dismiss() {
        views.clear();
        dialog.dismiss();
    }
}
