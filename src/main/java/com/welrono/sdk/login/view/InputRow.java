/*
 * LinearLayout with a white background and a grey stroke that holds one single-line EditText.
 * password gives the masked-text input type, and text returns the trimmed input.
 */
package com.welrono.sdk.login.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带边框的输入框
 */
public class InputRow extends LinearLayout {

    public final EditText editText;

    public InputRow(Context context, String hint, int inputType) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        // The stroke width of 2 is in pixels, so its thickness depends on screen density.
        background.setStroke(2, 0xffababab);
        setBackgroundDrawable(background);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        editText.setTextColor(0xff000000);
        // The EditText's own background is replaced with plain white, so only the row's border is
        // visible.
        editText.setBackgroundColor(0xffffffff);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    static int password() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    String text() {
        // Input is trimmed, so text made only of spaces comes back empty.
        return editText.getText().toString().trim();
    }
}
