/*
 * FloatMenu sets this key listener when back-key handling is on. The back key's down event goes to
 * the menu's ScreenInfo and is consumed; other keys and the up event pass through.
 */
package com.welrono.sdk.assistant.menu;

import android.view.KeyEvent;
import android.view.View;

/*
 * 监控返回按键按下
 * */
class BackKeyListener implements View.OnKeyListener {

    final FloatMenu menu;


    BackKeyListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            menu.screenInfo.onBackPressed();
            return true;
        }
        return false;
    }

}
