/*
 * Two callbacks, each given a player type string and tip text.
 */
package com.welrono.sdk.realname.core.chenmi;

public interface IChenMiListener {
    void onExcessBanTime(String playerType, String tips);

    void onExcessPlayTime(String playerType, String tips);
}
