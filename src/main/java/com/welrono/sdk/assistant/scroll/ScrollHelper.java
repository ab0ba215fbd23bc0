/*
 * Drives a timed scroll. startScroll records the start point, distance, duration and start time in
 * fields, then posts a ScrollStep to the main looper, which reads those fields on each frame.
 */
package com.welrono.sdk.assistant.scroll;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上按帧推进滚动，每一步和结束都通知回调
 */
public class ScrollHelper {

    final ScrollCallback callback;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new ScrollStep(this);
    int startX;
    int startY;
    int dx;
    int dy;
    int duration;
    long startTime;

    public ScrollHelper(ScrollCallback callback) {
        this.callback = callback;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.startX = startX;
        this.startY = startY;
        this.dx = dx;
        this.dy = dy;
        this.duration = duration;
        this.startTime = android.os.SystemClock.uptimeMillis();
        // A pending step is removed first, so a new scroll replaces a running one instead of
        // starting a second step chain on the same fields.
        handler.removeCallbacks(step);
        handler.post(step);
    }
}
