/*
 * Any click on the view it is attached to moves input focus to the dialog's idEdit field.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;

class HintClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    HintClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.idEdit.requestFocus();
    }
}
