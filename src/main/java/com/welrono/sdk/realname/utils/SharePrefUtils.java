/*
 * Thin wrappers over SharedPreferences in which key names the private preferences file and param
 * names the entry inside it. Every method first needs a non-null context and a non-empty key and
 * param; otherwise getters return their fallback and setters do nothing. Setters use apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.welrono.sdk.realname.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharePrefUtils {

  /**
   * If the entry was stored as another type, SharedPreferences throws ClassCastException.
   */
  public static boolean getBooleanParam(Context context, String key, String param, boolean defaultValue) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      return spf.getBoolean(param, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public static String getStringParam(Context context, String key, String param, String defaultValue) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      // Reads with a null default, so a missing entry turns into defaultValue below.
      String s = spf.getString(param, null);
      if (s == null) {
        s = defaultValue;
      }

      return s;
    } else {
      return defaultValue;
    }
  }

  public static int getIntParam(Context context, String key, String param, int defaultInt) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      return spf.getInt(param, defaultInt);
    } else {
      return defaultInt;
    }
  }

  public static long getLongParam(Context context, String key, String param, long defaultLong) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      return spf.getLong(param, defaultLong);
    } else {
      return defaultLong;
    }
  }

  public static void setBooleanParam(Context context, String key, String param, boolean value) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = spf.edit();
      edit.putBoolean(param, value);
      // Readers in the same process see the new value right away, even before the disk write
      // finishes.
      edit.apply();
    }
  }

  public static void setStringParam(Context context, String key, String param, String value) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = spf.edit();
      // Under SharedPreferences semantics, putString with a null value removes the entry.
      edit.putString(param, value);
      edit.apply();
    }
  }

  public static void setIntParam(Context context, String key, String param, int value) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = spf.edit();
      edit.putInt(param, value);
      edit.apply();
    }
  }

  public static void setLongParam(Context context, String key, String param, long value) {
    if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
      SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = spf.edit();
      edit.putLong(param, value);
      edit.apply();
    }
  }
}
