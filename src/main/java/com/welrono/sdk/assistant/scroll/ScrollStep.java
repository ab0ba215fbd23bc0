/*
 * One frame of a scroll: it finds linear progress from elapsed time, reports the position, and
 * reposts itself every 16 ms until done.
 */
package com.welrono.sdk.assistant.scroll;

import android.os.SystemClock;

class ScrollStep implements Runnable {
    final ScrollHelper helper;

    ScrollStep(ScrollHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        long passed = SystemClock.uptimeMillis() - helper.startTime;
        // A duration of zero or less jumps straight to the end. For example, 80 ms into a 200 ms
        // scroll gives 0.4, so dx 100 gives diffX 40.
        float done = helper.duration <= 0 ? 1f : Math.min(1f, passed / (float) helper.duration);
        int diffX = Math.round(helper.dx * done);
        int diffY = Math.round(helper.dy * done);
        helper.callback.onScrollUpdate(helper.startX + diffX, helper.startY + diffY, diffX, diffY);
        if (done < 1f) {
            helper.handler.postDelayed(this, 16);
        } else {
            helper.callback.onScrollFinished();
        }
    }
}
