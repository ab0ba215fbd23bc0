/*
 * Click handler for the menu's toggle view. Each click only asks the menu to refresh.
 */
package com.welrono.sdk.assistant.menu;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final FloatMenu menu;

    ToggleClickListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.refreshMenu();
    }
}
