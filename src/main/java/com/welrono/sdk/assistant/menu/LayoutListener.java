/*
 * One-shot layout listener: after the menu's next global layout it removes itself and animates the
 * toggle at the menu's placement.
 */
package com.welrono.sdk.assistant.menu;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FloatMenu menu;
    final int duration;

    LayoutListener(FloatMenu menu, int duration) {
        this.menu = menu;
        this.duration = duration;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from starting the animation again.
        menu.removeLayoutListener(this);
        menu.menuLayout.animateToggle(menu.placement, duration);
    }
}
