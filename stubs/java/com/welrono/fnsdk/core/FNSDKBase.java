/*
 * Stand-in for the host SDK that loads this one: the base class that holds the game's user
 * listener.
 */
package com.welrono.fnsdk.core;

import com.welrono.fnsdk.core.listener.SsjjFNUserListener;

public class FNSDKBase {

    private SsjjFNUserListener userListener;

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
    }
}
