/*
 * Plain width and height pair used to size the menu.
 */
package com.welrono.sdk.assistant.menu;

public class MenuParams {
    public int width;
    public int height;

    public MenuParams(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
