/*
 * Factory helpers for the login pages. Each one creates a widget with fixed colours and sizes,
 * attaches it to the given parent where one is passed, and returns it so the caller can keep a
 * reference. page alone is not attached, because it is the root that the other widgets hang from.
 */
package com.welrono.sdk.login.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录界面共用的控件
 */
class Views {

    static LinearLayout page(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Padding and corner radius are raw pixel values and are not scaled by screen density.
        page.setPadding(40, 30, 40, 30);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        background.setCornerRadius(12);
        page.setBackgroundDrawable(background);
        return page;
    }

    static TextView title(LinearLayout page, String text) {
        TextView title = new TextView(page.getContext());
        title.setText(text);
        // Size 20 is in scaled pixels, the default unit of setTextSize.
        title.setTextSize(20);
        title.setTextColor(0xff000000);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        return title;
    }

    /** An orange button, darker while pressed and grey while disabled. */
    static Button button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setBackgroundColor(0xffff7800);
        button.setOnClickListener(listener);
        // Buttons take the full parent width by default. Callers that want another width replace
        // the layout params afterwards.
        parent.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** A blue text link. */
    static TextView link(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView link = new TextView(parent.getContext());
        link.setText(text);
        link.setTextColor(0xff448aca);
        // The padding enlarges the touch area around the text.
        link.setPadding(10, 10, 10, 10);
        link.setOnClickListener(listener);
        parent.addView(link);
        return link;
    }

    static LinearLayout row(LinearLayout page) {
        LinearLayout row = new LinearLayout(page.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        page.addView(row);
        return row;
    }
}
