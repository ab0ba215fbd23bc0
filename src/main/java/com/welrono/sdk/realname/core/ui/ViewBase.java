/*
 * Subclasses keep the context given at construction and return their root view, built in code,
 * from getView.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.view.View;

/**
 * 代码构建的视图的基类
 */
public abstract class ViewBase {

    protected Context context;

    public ViewBase(Context context) {
        this.context = context;
    }

    public abstract View getView();
}
