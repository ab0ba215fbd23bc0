/*
 * Extends RealNameDialog only to hold the RealNameManager given at construction; it adds no
 * methods or overrides.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ui.RealNameDialog;

class RealNameFormDialog extends RealNameDialog {
    final RealNameManager manager;

    RealNameFormDialog(RealNameManager manager, Context context) {
        super(context);
        this.manager = manager;
    }
}
