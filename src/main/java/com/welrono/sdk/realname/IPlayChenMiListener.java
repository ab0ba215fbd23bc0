package com.welrono.sdk.realname;

import java.util.Map;

/**
 * 防沉迷回调。10 不在可玩时段，12 超过可玩时长，13 实名成功，14 稍后认证，-13 退出登录，-14 游客取消实名。
 * 10 和 12 返回 true 时由 SDK 弹出防沉迷提示。
 */
public interface IPlayChenMiListener {
    boolean onChenMiCallback(int code, String msg, Map<String, String> data);
}
