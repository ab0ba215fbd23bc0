/*
 * A FrameLayout that keeps a reference to the RealNameDialog that owns it; it declares no other
 * members.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

class DialogRootLayout extends FrameLayout {
    final RealNameDialog dialog;

    DialogRootLayout(RealNameDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }
}
