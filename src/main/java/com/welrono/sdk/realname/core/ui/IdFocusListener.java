/*
 * Works as NameFocusListener does: the container background changes with focus.
 */
package com.welrono.sdk.realname.core.ui;

import android.widget.LinearLayout;

class IdFocusListener extends NameFocusListener {

    IdFocusListener(RealNameDialog dialog, LinearLayout container) {
        super(dialog, container);
    }
}
