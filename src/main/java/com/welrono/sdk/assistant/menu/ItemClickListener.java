/*
 * Click handler for one menu item: it runs the item's action, if there is one, and then has the
 * menu refresh.
 */
package com.welrono.sdk.assistant.menu;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FloatMenu menu;
    final MenuItem item;

    ItemClickListener(FloatMenu menu, MenuItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null action is allowed, and the click still refreshes the menu.
        if (item.action != null) {
            item.action.run();
        }
        menu.refreshMenu();
    }
}
