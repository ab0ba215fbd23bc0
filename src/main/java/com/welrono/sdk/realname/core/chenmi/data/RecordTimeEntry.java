/*
 * Parses a JSON reply into server-time and online-time strings; parse fills this object and
 * returns it, or returns null when the input is null or not valid JSON, so callers must check for
 * null.
 */
package com.welrono.sdk.realname.core.chenmi.data;

import com.welrono.sdk.realname.core.ui.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordTimeEntry {

    private String mSeverTime;
    private String mOnlineTime;


    public String getOnlineTime() {
        return mOnlineTime;
    }

    public String getSeverTime() {
        return mSeverTime;
    }


    public RecordTimeEntry parse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                mSeverTime = JsonUtils.getString(jsonObject,"server_time","0");
                // A missing online_time becomes "1440", which refreshGameTime rejects, so the
                // current play time is kept.
                mOnlineTime = JsonUtils.getString(jsonObject,"online_time","1440");

                return this;

            } catch ( JSONException e ) {

                e.printStackTrace();

            }

        }

        return null;

    }


}
