/*
 * Null-safe readers for org.json objects. Each returns null or the caller's default instead of
 * throwing when the source is null, the key is empty or missing, or the value has the wrong type.
 */
package com.welrono.sdk.realname.core.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 根据key，以JSONObject对象的方式返回源对象里某JSONObject对象子对象
     *
     * @param json 源对象
     * @param key  需要获取的某JSONObject对象子对象
     * @return 存在的JSONObject子对象；json为空、key为空、key不存在或获取失败时返回null
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key) || !json.has(key)) {
            return null;
        }
        JSONObject temp = null;
        try {
            // getJSONObject throws when the value isn't an object; the exception is caught and
            // null is returned.
            temp = json.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 根据key，以String的方式返回源对象里某String对象子对象
     *
     * @param json         源对象
     * @param key          需要获取的某String对象子对象
     * @param defaultValue 默认的String对象子对象
     * @return 存在的String子对象；json为空、key为空、key不存在或获取失败时返回默认值
     */
    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || TextUtils.isEmpty(key) || !json.has(key)) {
            return defaultValue;
        }
        String temp = defaultValue;
        try {
            // Non-string values such as numbers come back in string form. A JSONException keeps
            // defaultValue.
            temp = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }
}
