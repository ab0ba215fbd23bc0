/*
 * Works as NameClearClickListener does: a click empties the given EditText.
 */
package com.welrono.sdk.realname.core.ui;

import android.widget.EditText;

class IdClearClickListener extends NameClearClickListener {

    IdClearClickListener(RealNameDialog dialog, EditText edit) {
        super(dialog, edit);
    }
}
