/*
 * Writes the server's sydid to the "data" preferences twice: once as the latest device value, and
 * once under a per-user key, for example sydid_player1 for user player1.
 */
package com.welrono.sdk.login.core;

import android.content.Context;

/**
 * 保存服务器分配的设备标识 sydid，一键注册时带上
 */
public class SydidStore {

    final Context context;

    public SydidStore(Context context) {
        this.context = context;
    }

    public void save(String sydid, String username) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("Device_Sydid", sydid).putString("sydid_" + username, sydid).commit();
    }
}
