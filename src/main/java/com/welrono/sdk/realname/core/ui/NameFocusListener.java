/*
 * On every focus change, including loss of focus, sets the container background to the drawable
 * that the dialog's getFocusedDrawable returns for that state, so the frame follows focus.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.widget.LinearLayout;

class NameFocusListener implements View.OnFocusChangeListener {
    final RealNameDialog dialog;
    final LinearLayout container;

    NameFocusListener(RealNameDialog dialog, LinearLayout container) {
        this.dialog = dialog;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        container.setBackgroundDrawable(dialog.getFocusedDrawable(hasFocus));
    }
}
