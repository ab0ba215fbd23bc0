/*
 * Stand-in for the host SDK that loads this one: its user listener, which the game implements.
 */
package com.welrono.fnsdk.core.listener;

public interface SsjjFNUserListener {
    void onLogout();
}
