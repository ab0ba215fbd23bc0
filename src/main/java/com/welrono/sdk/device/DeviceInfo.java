/*
 * Collects device parameters once per process and adds them to requests, either as a query string
 * or into a request parameter object. The device id is a random UUID kept in the "data"
 * preferences after first use, so it stays the same across launches while app data is kept.
 */
package com.welrono.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.welrono.sdk.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息，随登录请求一起发给服务器。设备号首次生成后保存在本地
 */
public class DeviceInfo {

    private static DeviceInfo instance;
    /**
     * A LinkedHashMap keeps insertion order, so parameters come out as device_id, model, os, pkg.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private DeviceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String deviceId = sp.getString("Device_Id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is stored before the constructor returns.
            sp.edit().putString("Device_Id", deviceId).commit();
        }
        params.put("device_id", deviceId);
        params.put("model", Build.MODEL);
        params.put("os", Build.VERSION.RELEASE);
        params.put("pkg", context.getPackageName());
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // The singleton holds the application context, never the caller's Activity.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Values go through StringUtils.encode and keys are written as they are. For example,
            // two entries give k1=v1&k2=v2, with no leading "&".
            query.append(query.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(StringUtils.encode(entry.getValue()));
        }
        return query.toString();
    }

    public void addParams(com.welrono.xutils.c.e requestParams) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.a(entry.getKey(), entry.getValue());
        }
    }
}
