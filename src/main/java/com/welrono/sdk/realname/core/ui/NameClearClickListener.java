/*
 * On any click, whichever view was clicked, the EditText given at construction is set to an empty
 * string.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;
import android.widget.EditText;

class NameClearClickListener implements View.OnClickListener {
    final RealNameDialog dialog;
    final EditText edit;

    NameClearClickListener(RealNameDialog dialog, EditText edit) {
        this.dialog = dialog;
        this.edit = edit;
    }

    @Override
    public void onClick(View view) {
        edit.setText("");
    }
}
