/*
 * Gets each scroll step's position and its offset from the start, then one notice at the end.
 */
package com.welrono.sdk.assistant.scroll;

public interface ScrollCallback {
    void onScrollUpdate(int currX, int currY, int diffX, int diffY);

    void onScrollFinished();
}
