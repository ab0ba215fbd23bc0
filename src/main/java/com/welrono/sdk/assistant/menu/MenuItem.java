/*
 * Plain holder that pairs a menu icon with the action run on click. Both fields are public and can
 * be changed.
 */
package com.welrono.sdk.assistant.menu;

import android.graphics.drawable.Drawable;

/**
 * 菜单项：图标和点击时执行的操作
 */
public class MenuItem {
    public Drawable icon;
    public Runnable action;

    public MenuItem(Drawable icon, Runnable action) {
        this.icon = icon;
        this.action = action;
    }
}
