/*
 * Tests FloatMenu on a Robolectric activity. setUp describes a 1080x1920 screen with the toggle on
 * the left edge at y 900 and adds three items whose actions record their names. The ScreenInfo
 * subclass records collapse and back events, and its collapse handler also hides the menu, so
 * detachment after a collapse is checked through that handler. animate advances the main looper
 * clock by 400 ms before the tests check the animation results.
 */
package com.welrono.sdk.assistant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welrono.sdk.assistant.ScreenInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    Activity activity;
    WindowManager windowManager;
    final List<String> events = new ArrayList<>();
    final ScreenInfo screen = new ScreenInfo() {
        public void onMenuCollapsed() {
            events.add("collapsed");
            // menu is read when the callback fires, after setUp has assigned it.
            menu.hide(windowManager);
        }

        public void onBackPressed() {
            events.add("back");
        }
    };
    FloatMenu menu;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        windowManager = activity.getWindowManager();
        screen.screenWidth = 1080;
        screen.screenHeight = 1920;
        screen.x = 0;
        screen.y = 900;
        screen.toggleSize = 100;
        // The item width asserted later, 120, matches the second MenuParams argument.
        menu = new FloatMenu(activity, screen, new MenuParams(400, 120));
        for (String name : new String[]{"account", "service", "gift"}) {
            // The lambda captures name, so each item records its own label.
            menu.addMenuItem(new MenuItem(new ColorDrawable(0xff448aca), () -> events.add(name)));
        }
    }

    void animate() {
        // Moves the paused main looper's clock forward 400 ms, running every task due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    void open() {
        menu.show(windowManager);
        animate();
    }

    @Test
    public void showAddsTheWindowAndOpensTheMenu() {
        open();
        assertTrue(menu.isAttachedToWindow());
        // x 0 and y 900 on a 1920-high screen must give the plain LEFT anchor.
        assertEquals(FloatMenu.LEFT, menu.placement);
        assertTrue(menu.menuLayout.isExpanded());
        assertFalse(menu.menuLayout.isAnimating());
        View item = menu.menuLayout.getChildAt(0);
        assertEquals(120, item.getWidth());
        // The third child of the menu must have the 100 px width set as toggleSize.
        assertEquals(100, menu.getChildAt(2).getWidth());
    }

    @Test
    public void itemClickRunsItsActionAndClosesTheMenu() {
        open();
        menu.menuLayout.getChildAt(1).performClick();
        animate();
        // The order shows the item's action runs before the collapse callback.
        assertEquals(List.of("service", "collapsed"), events);
        assertFalse(menu.menuLayout.isExpanded());
        assertFalse(menu.isAttachedToWindow());
    }

    @Test
    public void outsideTouchToggleAndRefreshCloseTheMenu() {
        // Three ways to close: an outside touch, a click on the menu's third child, and
        // refreshMenu. Each must collapse the menu and detach it.
        Runnable[] closers = {
                () -> menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)),
                () -> menu.getChildAt(2).performClick(),
                () -> menu.refreshMenu(),
        };
        for (Runnable close : closers) {
            // Cleared for each case, so each closer must produce exactly one collapse event.
            events.clear();
            open();
            close.run();
            animate();
            assertEquals(List.of("collapsed"), events);
            assertFalse(menu.isAttachedToWindow());
        }
    }

    @Test
    public void backKeyReachesTheOwner() {
        open();
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key reaches ScreenInfo.onBackPressed and records no collapse.
        assertEquals(List.of("back"), events);
    }

    @Test
    public void hideRemovesTheWindowAndClearItemsEmptiesTheMenu() {
        open();
        menu.hide(windowManager);
        assertFalse(menu.isAttachedToWindow());
        menu.clearItems();
        assertEquals(0, menu.menuLayout.getChildCount());
    }

    @Test
    public void anchorFollowsTheScreenThirdAndEdge() {
        // Each row is {x, y, expected anchor, expected params.x}. For x 1000 the expected params.x
        // is 680, which is 1080 minus 400, the first MenuParams value. For x 500 it stays 500.
        int[][] cases = {
                {0, 0, FloatMenu.LEFT_TOP, 0}, {0, 900, FloatMenu.LEFT, 0}, {0, 1800, FloatMenu.LEFT_BOTTOM, 0},
                {1000, 100, FloatMenu.RIGHT_TOP, 680}, {1000, 900, FloatMenu.RIGHT, 680}, {1000, 1900, FloatMenu.RIGHT_BOTTOM, 680},
                {500, 900, FloatMenu.RIGHT, 500},
        };
        for (int[] c : cases) {
            screen.x = c[0];
            screen.y = c[1];
            // Fresh params for each row, so an x set by an earlier row cannot carry over.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The message names the x,y pair, so a failing row can be told apart.
            assertEquals(c[0] + "," + c[1], c[2], menu.computeAnchor(params));
            assertEquals(c[3], params.x);
        }
    }
}
