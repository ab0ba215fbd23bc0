/*
 * Click listener that dismisses the ChenMiTipDialog it was built with.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChenMiTipDialog dialog;

    CloseClickListener(ChenMiTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
