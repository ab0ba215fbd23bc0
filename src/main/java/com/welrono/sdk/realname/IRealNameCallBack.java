package com.welrono.sdk.realname;

import java.util.Map;

/**
 * 玩家实名状态回调：1 已实名，-1 未实名，data 中 "age" 为年龄
 */
public interface IRealNameCallBack {
    void onRealNameCallback(int code, String msg, Map data);
}
