/*
 * Shows a clear icon only while the watched field holds text. After each edit, non-empty text
 * makes the icon visible and empty text makes it INVISIBLE, which keeps its space in the layout.
 */
package com.welrono.sdk.realname.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class ClearIconWatcher implements TextWatcher {


    ClearIconWatcher(RealNameDialog dialog, ImageView clearIcon) {
        this.dialog = dialog;
        icon = clearIcon;
    }


    final RealNameDialog dialog;

    final ImageView icon;


    public void afterTextChanged(Editable txt) {
        int visibility;
        // The check uses the full length, so a field holding only spaces still shows the icon.
        if (txt.toString().length() > 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        icon.setVisibility(visibility);
    }

    public void beforeTextChanged(CharSequence c, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence c, int i, int j, int k) {
    }

}
