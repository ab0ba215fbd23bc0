/*
 * Builds in code a centred panel with a spinner above one line of white text, and switches it
 * between shown and gone.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 实名制表单上的加载遮罩
 */
public class ViewLoading extends ViewBase {

    private LinearLayout mLayout;
    private TextView mText;

    public ViewLoading(Context context) {
        super(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        // Padding, corner radius and text size all go through Config.dpiToPx; the text size is
        // then set in raw pixels, so the returned value is used as is.
        int padding = Config.dpiToPx(15);
        mLayout.setPadding(padding, padding, padding, padding);
        // Both gradient stops are the same colour, so this draws a flat black fill at alpha 0xcc,
        // that is 204 of 255.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xcc000000, 0xcc000000});
        background.setCornerRadius(Config.dpiToPx(5));
        mLayout.setBackgroundDrawable(background);
        mLayout.addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(0xffffffff);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14));
        mLayout.addView(mText);
        // Starts gone, so the panel takes no layout space until show is called.
        mLayout.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return mLayout;
    }

    /**
     * The text is set before the panel becomes visible; calling show again while shown only
     * replaces the text.
     */
    public void show(String text) {
        mText.setText(text);
        mLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mLayout.setVisibility(View.GONE);
    }
}
