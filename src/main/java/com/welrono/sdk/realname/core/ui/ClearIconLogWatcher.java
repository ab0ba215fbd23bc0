/*
 * Applies the same clear-icon toggle as ClearIconWatcher and also logs the field's length, never
 * its contents, after every edit. A non-empty text shows the icon, and an empty one makes it
 * INVISIBLE while keeping its layout space.
 */
package com.welrono.sdk.realname.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.welrono.sdk.realname.utils.LogUtil;

class ClearIconLogWatcher implements TextWatcher {


    ClearIconLogWatcher(RealNameDialog dialog, ImageView clearIcon) {
        this.dialog = dialog;
        icon = clearIcon;
    }


    final RealNameDialog dialog;

    final ImageView icon;


    public void afterTextChanged(Editable txt) {
        // Runs on every change, so each keystroke writes one log line with the text's length.
        LogUtil.i("==================="+txt.length());
        int visibility;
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
