/*
 * Routes dialog clicks by identity. saveBtn only calls doSave; closeBtn calls doClose and then
 * dismisses the dialog. Other views do nothing.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;

class OnClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    OnClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == dialog.saveBtn) {
            dialog.doSave();
        } else if (view == dialog.closeBtn) {
            dialog.doClose();
            dialog.dismiss();
        }
    }
}
