/*
 * Mutable public fields hold screen size, a position and a toggle size; subclasses supply the
 * menu-collapse and back-key handlers.
 */
package com.welrono.sdk.assistant;

/**
 * 悬浮球所在的屏幕信息，菜单收起和返回键由悬浮球处理
 */
public abstract class ScreenInfo {

    public int screenWidth;
    public int screenHeight;
    public int x;
    public int y;
    public int toggleSize;

    public int getToggleSize() {
        return toggleSize;
    }

    public abstract void onMenuCollapsed();

    public abstract void onBackPressed();
}
