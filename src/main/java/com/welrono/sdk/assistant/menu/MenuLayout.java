/*
 * Lays out a FloatMenu's item views inside a square ViewGroup and animates them open and closed.
 * setAngles and setPosition turn a placement code and an arc into a size and two centre
 * coordinates, and layoutChildren places each child from them. animateToggle flips the expanded
 * flag and starts a ScrollHelper, which reports each step to onScrollUpdate and the end to
 * onScrollFinished. While the animating flag is set, layout requests are dropped. The static
 * anchorPosition and menuSize are shared by every instance.
 */
package com.welrono.sdk.assistant.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrono.sdk.assistant.scroll.ScrollCallback;
import com.welrono.sdk.assistant.scroll.ScrollHelper;
import com.welrono.sdk.assistant.util.DimenUtils;
import com.welrono.sdk.assistant.util.DrawableLoader;

public class MenuLayout extends ViewGroup implements ScrollCallback {
    private float startAngle;
    private float endAngle;
    private int padding = 5;
    private int radius;
    private int itemSize;
    private ScrollHelper scroller;
    private boolean expanded = false;
    private boolean animating = false;
    private int placement = FloatMenu.LEFT_TOP;
    /**
     * startX is the horizontal reference for item centres; endX is passed to computeItemRect as
     * startY and becomes the vertical centre of every item.
     */
    private int startX = 0;
    private int endX = 0;
    /**
     * FloatMenu assigns this right after construction; getChildDrawingOrder replaces its
     * background, so it must be set before the first layout or draw.
     */
    public ImageView boxView;
    /**
     * Static, so the latest setPosition call on any instance decides which branch computeItemRect
     * takes.
     */
    private static int anchorPosition;
    private static int menuSize;

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuSize = DimenUtils.dip2px(context, 65.0f);
        scroller = new ScrollHelper(this);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Finds the radius at which neighbouring items, each childSize plus padding wide, fit on the
     * arc, but never less than minRadius. Example: a 90 degree arc, 3 children, 40px items and
     * padding 5 give 22.5 degrees per half step and a half chord of 22. That makes r = 22 /
     * sin(22.5°) ≈ 57, so a minRadius of 130 wins.
     */
    private static int computeRadius(float arc, int childCount, int childSize,
                                     int padding, int minRadius) {
        if (childCount < 2) {
            return minRadius;
        }

        float degPerItem = arc / (arc == 360.0f ? childCount : childCount - 1) / 2;
        int chordLen = (childSize + padding) / 2;
        double r = chordLen / Math.sin(Math.toRadians(degPerItem));
        int radius = Math.max((int) r, minRadius);

        return radius;
    }

    /**
     * Returns an itemSize square centred on a row at height startY; i is 1-based and childCount is
     * one more than the real count. Example for LEFT_TOP with startX 22, startY 22, itemSize 40
     * and three items: i = 1 gets childCount 4, so centre x = 22 + 3·40 − 100 = 42 and the rect is
     * (22, 2, 62, 42).
     */
    private static Rect computeItemRect(int startX, int startY, int radius, float angle,
                                 int itemSize, int i, int childCount) {
        Rect rect;

        // Only LEFT_TOP (code 1) counts from the far end of the row; other anchors start from
        // startX + 100. In both cases each later item sits itemSize further left.
        if (startX >= startY) {
            if (anchorPosition == FloatMenu.LEFT_TOP) {
                double left = startX + (childCount - i) * itemSize - 100;
                double top = startY;
                rect = new Rect(
                        (int)(left - itemSize / 2),
                        (int)(top - itemSize / 2),
                        (int)(left + itemSize / 2),
                    (int)(top + itemSize / 2));
            }else {
                double left = startX - i * itemSize + 100;
                double top = startY;
                rect = new Rect(
                        (int)(left - itemSize / 2),
                        (int)(top - itemSize / 2),
                        (int)(left + itemSize / 2),
                        (int)(top + itemSize / 2));
            }
            return rect;
        } else {
            double left = startX + (childCount - i) * itemSize - 100;
            double top = startY;

            rect = new Rect(
                    (int)(left - itemSize/2),
                    (int)(top - itemSize/2),
                    (int)(left + itemSize/2),
                    (int)(top + itemSize/2));
        }

        return rect;
    }

    private void layoutChildren(int interval) {
        int childCount = getChildCount();
        float angle = startAngle;
        float arcDegrees = Math.abs(endAngle - startAngle);
        float degPerItem;
        // Sets the angular step. One item gets half the arc, and two items on an arc other than 90
        // degrees get a third. A full circle is divided by the count and any other arc by the
        // count minus one, so 3 items over 180 degrees step 90.
        if (childCount == 1)
            degPerItem = arcDegrees / (childCount + 1);
        else if (childCount == 2 && arcDegrees != 90.0f)
            degPerItem = arcDegrees / (childCount + 1);
        else if (arcDegrees == 360.0f)
            degPerItem = arcDegrees / childCount;
        else {
            degPerItem = arcDegrees / (childCount - 1);
        }
        if (childCount == 1)
            angle += degPerItem;
        else if (childCount == 2 && arcDegrees != 90.0f)
            angle += degPerItem;
        for (int i = 0; i < childCount; i++) {
            // Slot i takes the child named by the drawing order, so on the right side the last
            // child fills the first slot.
            int childDrawingIndex = getChildDrawingOrder(childCount, i);
            Rect buttonRect = computeItemRect(startX, endX, interval,
                    angle, itemSize, i + 1, childCount+1);
            angle += degPerItem;
            View view = getChildAt(childDrawingIndex);
            view.layout(buttonRect.left, buttonRect.top, buttonRect.right,
                    buttonRect.bottom);
        }
    }
    private int getBoxSize() {
        return radius + padding * 2;
    }

    /**
     * Stores the new radius as a side effect. Example: radius 130 with 40px items gives 260 + 40 +
     * 5 + 20 = 325.
     */
    private int computeSize() {
        float arc = Math.abs(endAngle - startAngle);
        int childCount = getChildCount();
        radius = computeRadius(arc, childCount, itemSize, padding, menuSize);
        int size = radius * 2 + itemSize + padding + 20;

        return size;
    }

    /**
     * Uses the quadrant of startAngle: 0 and 270 give quadrants 0 and 3 and count as left, while
     * 90 and 180 do not.
     */
    private boolean isOnLeftSide() {
        int index = (int) (startAngle / 90.0f);
        return index == 0 || index == 3;
    }

    /**
     * The placement is stored even when the angles are unchanged. setPosition and requestLayout
     * are then skipped, so the new placement only takes effect at the next onLayout.
     */
    public void setAngles(float startAngle, float endAngle, int placement) {
        this.placement = placement;
        if (this.startAngle == startAngle && this.endAngle == endAngle) {
            return;
        }
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        setPosition(placement);
        requestLayout();
    }

    /**
     * Recomputes size and radius and publishes p to anchorPosition. Each column shifts startX from
     * half the size by minus, zero or plus getBoxSize, and each row does the same for endX.
     * Example: size 325 and box size 140 (radius 130 plus 10) with LEFT_TOP give startX = endX =
     * 162 − 140 = 22.
     */
    public void setPosition(int p) {
        int size = computeSize();
        anchorPosition = p;
        switch (p) {
            case FloatMenu.LEFT_TOP:
                startX = size / 2 - getBoxSize();
                endX = size / 2 - getBoxSize();
                break;
            case FloatMenu.CENTER_TOP:
                startX = size / 2;
                endX = size / 2 - getBoxSize();
                break;
            case FloatMenu.RIGHT_TOP:
                startX = getBoxSize() + size / 2;
                endX = size / 2 - getBoxSize();
                break;
            case FloatMenu.LEFT:
                startX = size / 2 - getBoxSize();
                endX = size / 2;
                break;
            case FloatMenu.CENTER:
                startX = size / 2;
                endX = size / 2;
                break;
            case FloatMenu.RIGHT:
                startX = getBoxSize() + size / 2;
                endX = size / 2;
                break;
            case FloatMenu.LEFT_BOTTOM:
                startX = size / 2 - getBoxSize();
                endX = size / 2 + getBoxSize();
                break;
            case FloatMenu.CENTER_BOTTOM:
                startX = size / 2;
                endX = size / 2 + getBoxSize();
                break;
            case FloatMenu.RIGHT_BOTTOM:
                startX = getBoxSize() + size / 2;
                endX = size / 2 + getBoxSize();
                break;
        }
    }

    /**
     * Flips expanded first, so the same call opens a closed menu and closes an open one. Expanding
     * passes 0 and radius to the helper; collapsing passes radius and −radius.
     */
    public void animateToggle(int placement, int duration) {
        this.placement = placement;
        expanded = !expanded;
        animating = true;
        int childCount = getChildCount();
        float arc = Math.abs(endAngle - startAngle);
        radius = computeRadius(arc, childCount, itemSize, padding, menuSize);

        int start = expanded ? 0 : radius;
        int end = expanded ? radius : -radius;

        scroller.startScroll(start, 0, end, 0, duration);
    }

    @Override
    public void onScrollUpdate(int currX, int currY, int diffX, int diffY) {
        layoutChildren(diffX);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onScrollFinished() {
        // Clears the flag first so requestLayout works again. After a collapse the parent must be
        // a FloatMenu, or the cast throws.
        animating = false;
        if (!expanded) {
            FloatMenu expandView = (FloatMenu) getParent();
            expandView.collapse();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i){
        Drawable background;
        if (!isOnLeftSide()){
            background = DrawableLoader.getDrawable("assi_box_left.9", getContext());
            boxView.setBackgroundDrawable(background);
            return childCount - i - 1;
        }else {
            background = DrawableLoader.getDrawable("assi_box_right.9", getContext());
            boxView.setBackgroundDrawable(background);
            return i;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipped during animation so scroll-driven positions are not reset; the first layout
        // afterwards rebuilds them from the placement.
        if (animating) {
            return;
        }
        setPosition(placement);
        layoutChildren(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = computeSize();
        setMeasuredDimension(size, size);
        int childCount = getChildCount();
        int measureSize = MeasureSpec.makeMeasureSpec(itemSize,
                MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.measure(measureSize, measureSize);
        }
    }

    @Override
    public void requestLayout() {
        // Requests made while animating are dropped, not queued, so the view is laid out again
        // only on a later request after onScrollFinished.
        if (!animating) {
            super.requestLayout();
        }
    }
}
