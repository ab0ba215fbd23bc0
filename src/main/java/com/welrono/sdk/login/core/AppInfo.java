/*
 * Game settings. gameId starts as an empty string and is used in registration log lines.
 */
package com.welrono.sdk.login.core;

/**
 * 游戏信息
 */
public class AppInfo {
    public String gameId = "";
}
