/*
 * Fills the inherited config fields from a login_init JSON string. Absent keys get defaults,
 * absent award and realname_id keys keep their current values, and isInitOk records whether
 * parsing finished.
 */
package com.welrono.sdk.realname.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实名制配置，由 login_init 的应答解析而来
 */
public class RealNameConfig extends RealNameConfigAbs {

    @Override
    public boolean parseFromeJson(String jsontstr) {
        try {
            JSONObject json = new JSONObject(jsontstr);
            // -1 marks a missing setting; for login, getIsLoginConfigNeedRealName then returns
            // false.
            login = json.optInt("login", -1);
            pay = json.optInt("pay", -1);
            addiction = json.optInt("addiction", -1);
            guideChange = json.optInt("guide_change", -1);
            serverTime = json.optLong("server_time", 0);
            recordGapTime = json.optInt("record_gap", 5);
            JSONArray tips = json.optJSONArray("tips");
            // Tips are appended, so parsing twice into one config repeats them.
            for (int i = 0; tips != null && i < tips.length(); i++) {
                mTipsList.add(tips.getString(i));
            }
            parseLimitConfig(json.optString("pay_limit"));
            parseLimitTime(json.optString("limit_time"));
            mTimeLimit.playTime = json.optLong("play_time", -1);
            // This value is read as a double and defaults to 1.
            mTimeLimit.visitorPlayTime = json.optDouble("visitor_play_time", 1);
            mTimeLimit.visitorGap = json.optLong("visitor_gap", 0);
            JSONObject award = json.optJSONObject("award");
            if (award != null) {
                mRealNameAward.awardStatus = award.optString("status", mRealNameAward.awardStatus);
                mRealNameAward.awardTips = award.optString("tips", mRealNameAward.awardTips);
                mRealNameAward.receiveTips = award.optString("receive_tips", mRealNameAward.receiveTips);
            }
            mRealNameExt.realNameID = json.optString("realname_id", mRealNameExt.realNameID);
            isInitOk = true;
        } catch (Exception e) {
            e.printStackTrace();
            isInitOk = false;
        }
        return isInitOk;
    }
}
