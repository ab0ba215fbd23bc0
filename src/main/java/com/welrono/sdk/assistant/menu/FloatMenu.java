/*
 * Builds the floating assistant menu window, a FrameLayout holding a box background image, a
 * MenuLayout of items and a toggle image, and adds it to or removes it from a WindowManager. show
 * picks a placement from the stored screen position, sets gravities and the arc on the children,
 * then starts the menu animation. hide and the touch handler reuse the same toggle to close it.
 * Every path through showMenu ends in MenuLayout.animateToggle, which flips the expanded state, so
 * callers reach it only when that flip is wanted. ScreenInfo supplies screen size, position and
 * toggle size, and is told of collapses and back presses.
 */
package com.welrono.sdk.assistant.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrono.sdk.assistant.ScreenInfo;
import com.welrono.sdk.assistant.WindowParamsFactory;
import com.welrono.sdk.assistant.util.DrawableLoader;

/**
 *
 * 悬浮菜单--为菜单设置参数、创建菜单等
 */
public class FloatMenu extends FrameLayout {
    private int menuHeight;
    private int menuWidth;
    private int toggleSize;
    private ImageView toggleView;
    private ImageView boxView;
    private MenuParams menuParams;
    /**
     * Duration handed to MenuLayout.animateToggle for every animated toggle.
     */
    private int animDuration = 250;
    private WindowManager.LayoutParams params;
    /**
     * Guards show and hide so the view is added to and removed from the window manager at most
     * once per cycle.
     */
    private boolean attached = false;
    private boolean backKeyEnabled = true;
    /**
     * Placement codes form a 3 by 3 grid read row by row. MenuLayout also compares anchorPosition
     * with the literal 1 for LEFT_TOP.
     */
    public static final int LEFT_TOP = 1;
    public static final int CENTER_TOP = 2;
    public static final int RIGHT_TOP = 3;
    public static final int LEFT = 4;
    public static final int CENTER = 5;
    public static final int RIGHT = 6;
    public static final int LEFT_BOTTOM = 7;
    public static final int CENTER_BOTTOM = 8;
    public static final int RIGHT_BOTTOM = 9;
    int placement;
    MenuLayout menuLayout;
    ScreenInfo screenInfo;

    /**
     * With null params the constructor returns before creating any child view. addMenuItem checks
     * for that; the other methods assume initViews has run.
     */
    public FloatMenu(Context context, ScreenInfo screenInfo, MenuParams menuParams) {
        super(context);
        this.screenInfo = screenInfo;
        if (menuParams == null){
            return;
        }
        this.menuParams = menuParams;
        menuHeight = this.menuParams.height;
        menuWidth = this.menuParams.width;
        initViews(context);
        // Items are squares whose side equals the menu height.
        menuLayout.setItemSize(menuHeight);
    }

    private void createParams(Context context) {
        params = WindowParamsFactory.create(context, backKeyEnabled);
    }

    /**
     * Runs only when the menu is expanded or a duration is given, so hide's call with 0 does
     * nothing on a closed menu. Before the view has a width, the toggle goes to a LayoutListener
     * registered for the next global layout; otherwise it starts at once.
     */
    private void showMenu(int duration) {
        if (menuLayout.isExpanded() || duration > 0) {
            menuLayout.setVisibility(View.VISIBLE);
            if (getWidth() == 0) {
                ViewTreeObserver observer = getViewTreeObserver();
                android.view.ViewTreeObserver.OnGlobalLayoutListener listener = new LayoutListener(
                        this, duration);
                observer.addOnGlobalLayoutListener(listener);
            } else {
                menuLayout.animateToggle(placement, duration);
            }
        }
    }

    private void createBoxView(Context context) {
        boxView = new ImageView(context);
        // Starts with the right-side box; MenuLayout's drawing-order callback swaps it for the
        // side in use.
        Drawable drawable = DrawableLoader.getDrawable("assi_box_right.9", getContext());
        boxView.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                menuWidth - screenInfo.getToggleSize(), menuHeight);
        params.gravity = Gravity.CENTER;
        addView(boxView, params);
        boxView.setVisibility(View.VISIBLE);
    }

    private void createMenuLayout(Context context) {
        menuLayout = new MenuLayout(context);
        menuLayout.boxView = boxView;
        // Added with plain ViewGroup params, which FrameLayout converts to its own type on
        // addView, so applyPlacement can cast them.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                menuWidth - screenInfo.getToggleSize(), menuHeight);
        addView(menuLayout, layoutParams);
        menuLayout.setVisibility(View.INVISIBLE);
    }

    private void createToggleView(Context context) {
        toggleView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                screenInfo.getToggleSize(), screenInfo.getToggleSize());
        addView(toggleView, params);
    }

    /**
     * The window params must exist before their size is set, and the box view must exist before
     * createMenuLayout hands it to the MenuLayout.
     */
    private void initViews(Context context) {
        createParams(context);
        // The window is one item high and as wide as the menu minus the toggle.
        params.height = menuHeight;
        params.width = menuWidth - screenInfo.getToggleSize();
        createBoxView(context);
        createMenuLayout(context);
        createToggleView(context);
        toggleView.setOnClickListener(new ToggleClickListener(this));

        if (backKeyEnabled) {
            setOnKeyListener(new BackKeyListener(this));
            // Lets the view receive key events for the back listener.
            setFocusableInTouchMode(true);
        }

    }


    /**
     * Chooses a placement from which third of the screen holds the stored x and how near the
     * toggle's centre is to the top or bottom, then writes the window x. Example: a 1080-wide
     * screen, x 100, y 0, toggle 60 and menu width 400. Since 100 <= 360 the left column is picked
     * and params.x = 60; centre y 30 <= 200 gives LEFT_TOP. In the middle third the placement
     * stays RIGHT and params.x keeps the stored x.
     */
    public int computeAnchor(WindowManager.LayoutParams params) {
        int halfToggleSize = toggleSize / 2;
        int placement = RIGHT;
        int screenWidth = screenInfo.screenWidth;
        int screenHeight = screenInfo.screenHeight;
        int toggleCenterY = halfToggleSize + screenInfo.y;
        int toggleX = screenInfo.x;
        int leftThirdEnd = screenWidth / 3;
        if (toggleX <= leftThirdEnd) {
            toggleX = toggleSize;
            // Top when the centre is within half a menu width of the top edge, bottom when within
            // that distance of the bottom edge.
            if (toggleCenterY <= menuWidth / 2) {
                placement = LEFT_TOP;
            } else if (toggleCenterY > screenHeight - menuWidth / 2) {
                placement = LEFT_BOTTOM;
            } else {
                placement = LEFT;
                halfToggleSize = menuWidth / 2;
            }
        } else if (toggleX >= screenWidth * 2 / 3 ) {
            toggleX = screenWidth - menuWidth;
            if (toggleCenterY <= menuWidth / 2) {
                placement = RIGHT_TOP;
            }
            else if (toggleCenterY > screenHeight - menuWidth / 2) {
                placement = RIGHT_BOTTOM;
            }else {
                placement = RIGHT;
                halfToggleSize = menuWidth / 2;
            }
        }
        params.x = toggleX;
        return placement;
    }

    public void refreshMenu() {
        // Toggling an expanded menu closes it, so this collapses with animation.
        if (menuLayout.isExpanded()) {
            showMenu(animDuration);
        }
    }


    /**
     * Gives the toggle and the menu the same gravity, and gives the MenuLayout the arc for the
     * placement. LEFT spans 270 to 450 so the angles keep increasing past 360. Setting the params
     * back at the end applies the new gravities.
     */
    public void applyPlacement(int placement) {

        FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) menuLayout
                .getLayoutParams();
        FrameLayout.LayoutParams toggleParams = (FrameLayout.LayoutParams) toggleView
                .getLayoutParams();
        switch (placement) {
            case LEFT_TOP:
                toggleParams.gravity = Gravity.LEFT | Gravity.TOP;
                menuParams.gravity = Gravity.LEFT | Gravity.TOP;
                menuLayout.setAngles(0, 90, placement);
                break;
            case CENTER_TOP:
                toggleParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                menuParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                menuLayout.setAngles(0, 180, placement);
                break;
            case RIGHT_TOP:
                toggleParams.gravity = Gravity.RIGHT | Gravity.TOP;
                menuParams.gravity = Gravity.RIGHT | Gravity.TOP;
                menuLayout.setAngles(90, 180, placement);
                break;
            case LEFT:
                toggleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                menuParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                menuLayout.setAngles(270, 450, placement);
                break;
            case CENTER:
                toggleParams.gravity = Gravity.CENTER;
                menuParams.gravity = Gravity.CENTER;
                menuLayout.setAngles(0, 360, placement);
                break;
            case RIGHT:
                toggleParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                menuParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                menuLayout.setAngles(90, 270, placement);
                break;
            case LEFT_BOTTOM:
                toggleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                menuParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                menuLayout.setAngles(270, 360, placement);
                break;
            case CENTER_BOTTOM:
                toggleParams.gravity = Gravity.CENTER_HORIZONTAL
                        | Gravity.BOTTOM;
                menuParams.gravity = Gravity.CENTER_HORIZONTAL
                        | Gravity.BOTTOM;
                menuLayout.setAngles(180, 360, placement);
                break;
            case RIGHT_BOTTOM:
                toggleParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                menuParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                menuLayout.setAngles(180, 270, placement);
                break;
        }

        toggleView.setLayoutParams(toggleParams);
        menuLayout.setLayoutParams(menuParams);
    }


    @SuppressWarnings("deprecation")
    public void removeLayoutListener(android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The renamed remove method exists only from Jelly Bean on; older releases need the
        // deprecated name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
    /**
     * toggleSize must be set before computeAnchor reads it, and placement before applyPlacement
     * and animateToggle use it. showMenu runs before addView, while the width is usually still 0,
     * so the animation waits for the first layout.
     */
    public void show(WindowManager windowManager) {
        if (!attached) {
            toggleSize = screenInfo.getToggleSize();
            params.x = screenInfo.x;
            params.y = screenInfo.y;
            placement = computeAnchor(params);
            applyPlacement(placement);
            showMenu(animDuration);
            windowManager.addView(this, params);
            attached = true;
        }
    }

    public void addMenuItem(MenuItem menuItem) {
        if (menuParams == null) return;
        ImageView itemView = new ImageView(getContext());
        itemView.setBackgroundDrawable(menuItem.icon);
        // Items get no layout params of their own; MenuLayout measures them to the item size.
        menuLayout.addView(itemView);
        itemView.setOnClickListener(new ItemClickListener(this, menuItem));
    }

    /**
     * Reached from MenuLayout.onScrollFinished after a collapse animation, when expanded is
     * already false.
     */
    public void collapse() {
        screenInfo.onMenuCollapsed();
        menuLayout.setExpanded(false);
    }

    public void release() {
    }

    public void clearItems() {
        menuLayout.removeAllViews();
    }

    /**
     * Closes an expanded menu without animation, hides the item layout, then detaches. Activity
     * windows use removeViewImmediate, which removes synchronously; others use removeView.
     */
    public void hide(WindowManager windowManager) {
        if (attached) {
            showMenu(0);
            menuLayout.setVisibility(View.GONE);
            if (getContext() instanceof Activity){
                windowManager.removeViewImmediate(this);
            }else {
                windowManager.removeView(this);
            }
            attached = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        event.getRawX();
        event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A finger lifting, a cancel or a touch outside closes an open menu; the event
                // still goes on to FrameLayout.
                if (menuLayout.isExpanded()) {
                    showMenu(animDuration);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
