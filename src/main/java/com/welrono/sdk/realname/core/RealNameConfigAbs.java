/*
 * Holds the real-name and anti-addiction settings and parses parts of them from server strings. A
 * concrete subclass implements parseFromeJson. The protected helpers fill payLimits and mTimeLimit
 * from pipe-separated text, and parseRealNameInfo replaces mAuthInfo from a JSON reply. The nested
 * value classes start in an explicit unset state, -1 or STATE_UNSURE, so a parsed value can be
 * told from a missing one. The state constants translate server codes into the values the pay and
 * dialog flows compare against.
 */
package com.welrono.sdk.realname.core;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class RealNameConfigAbs {
    public static final int STATE_PAY_BIND_NONEED = 0;
    public static final int STATE_PAY_BIND_NEED = 1;
    public static final int STATE_PAY_BIND_UNKNOWN = -1;
    //充值状态-不限制
    public static final int STATE_PAY_OPEN = 1;
    //充值状态-不允许充值
    public static final int STATE_PAY_CLOSE = 0;
    //充值状态-待定
    public static final int STATE_PAY_UNKNOWN = -1;

    /**
     * Source tags telling the real-name dialog where it was opened from; the pay flows pass
     * FROM_PAY.
     */
    public static final String FROM_CHENMI = "chenmi";
    public static final String FROM_LOGIN = "login";
    public static final String FROM_ASSI = "assi";
    public static final String FROM_PAY = "pay";
    public static final String FROM_ACCOUNTSET = "accountset";

    public static final int GUIDE_CHANGE_ICARD_NO = 0;
    public static final int GUIDE_CHANGE_IDCARD_NEED = 1;

    //需要实名
    public static final int STATE_NEED_REALNAME = 4;
    //已实名
    public static final int STATE_HAS_REALNAME = 5;
    //未知
    public static final int STATE_UNSURE = 6;
    //实名成功
    public static final int STATE_AUTH_SUCCESS = 7;
    //实名失败
    public static final int STATE_AUTH_FAILURE = 8;

    /**
     * These are the values AuthInfo.anti can take after parsing. AuthInfo starts anti at
     * STATE_UNSURE, which matches neither.
     */
    public static final int STATE_ADDICTION_NEED = 1;
    public static final int STATE_ADDICTION_NONEED = 0;

    //1-可取消，2-不可取消
    public static final int MODE_CANCELABLE = 1;
    public static final int MODE_UNCANCELABLE = 2;

    //0-不需要实名，-1-无配置
    public static final int MODE_NO_NEED_REALNAME = 0;
    public static final int MODE_NO_CONFIG = -1;

    /**
     * Fallback tip texts, addressed by index. Several contain HTML font tags. Indices 3 and 5 hold
     * a {left_minutes} placeholder, and 10 and 11 hold a {charge_money} placeholder. The last
     * entry, index 12, is one string joined from two literals.
     */
    public static String[] defaultTips = new String[]{
            "<font color='#448aca'>稍后认证</font>",
            "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏",
            "根据国家相关政策规定，游客账号每日仅可使用<font color='#ff0000'>1</font>小时，且<font color='#ff0000'>15天</font>内不允许重复使用，需要实名后才能继续使用。",
            "根据国家相关政策规定，由于您使用的账号是<font color='#ff0000'>未成年人</font>（未满18岁）身份信息。您在<font color='#ff0000'>22：00至8：00</font>之间无法进行游戏，请您合理安排游戏时间。目前剩余约<font color='#ff0000'>{left_minutes}分钟</font>，剩余时间受在线时长影响。",
            "根据国家相关政策规定，未成年人（未满18岁）在22：00至8：00之间无法进行游戏，请您合理安排游戏时间。",
            "根据国家相关政策规定，由于您使用的账号是<font color='#ff0000'>未成年人</font>（未满18岁）身份信息。累计在线时长超过3个小时将无法进行游戏，请您合理安排游戏时间。目前剩余约<font color='#ff0000'>{left_minutes}分钟</font>，同时受游戏时间段影响。",
            "根据国家相关政策规定，未成年人（未满18岁）累计在线时长超过3个小时将无法进行游戏，请您合理安排游戏时间",
            "根据国家相关政策规定，由于您使用的账号未实名，无法充值",
            "根据国家相关政策规定，由于您使用的账号是游客账号，无法充值",
            "根据国家相关政策规定，由于您使用的账号是8周岁以下，无法充值",// 9
            "根据国家相关政策规定，由于您使用的账号未满16周岁，单次充值的金额不能超过50元，且每月充值累计金额不能超过200元。本次最多充值<font color='#ff0000'>{charge_money}</font>元",
            "根据国家相关政策规定，由于您使用的账号未满18周岁，单次充值的金额不能超过100元，且每月充值累计金额不能超过400元。本次最多充值<font color='#ff0000'>{charge_money}</font>元",

            // 12
            "若身份信息有误，可以重新填写 "
                    + "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏"
    };

    /**
     * -1 marks a value not yet loaded. isConfigLoginValid and isConfigPayValid accept only 0, 1 or
     * 2 for login and pay.
     */
    public int login = -1;
    public int pay = -1;
    public int addiction = -1;
    public int guideChange = -1;
    public long serverTime = 0;
    public int recordGapTime = 5;
    public boolean isInitOk = false;
    //每条提示文案列表
    public ArrayList<String> mTipsList = new ArrayList<>();
    //充值限制列表
    public ArrayList<PayLimit> payLimits = new ArrayList<>();
    //防沉迷时间限制
    public TimeLimit mTimeLimit = new TimeLimit();
    //认证信息
    public AuthInfo mAuthInfo = new AuthInfo();

    //实名认证游戏奖励信息
    public RealNameAward mRealNameAward = new RealNameAward();

    //实名认证扩展信息
    public RealNameExt mRealNameExt = new RealNameExt();

    public abstract boolean parseFromeJson(String jsontstr);

    //解析充值限制
    protected void parseLimitConfig(String payInfo) {
        // Null or empty input leaves payLimits untouched.
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }

        //17:50|18:3
        try {
            //用 | 分割
            String[] lims = payInfo.trim().split("\\|");
            if (null != lims && lims.length > 0) {
                for (int i = 0; i < lims.length; i++) {
                    //用 : 分割
                    String item = lims[i];
                    //17:50
                    String[] pair = item.split(":");
                    // Items without exactly one colon are skipped. A non-numeric part throws,
                    // which ends the loop but keeps the limits already added.
                    if (null != pair && pair.length == 2) {
                        int age = Integer.valueOf(pair[0]);
                        int money = Integer.valueOf(pair[1]);
                        PayLimit newLimit = new PayLimit();
                        newLimit.age = age;
                        newLimit.money = money;
                        payLimits.add(newLimit);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析防沉迷时间
    protected void parseLimitTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        try {
            // Expects "start|end", so "22:00|8:00" sets startTime to "22:00" and endTime to
            // "8:00". Without a pipe, times[1] throws after startTime is already set, and endTime
            // keeps its old value.
            String[] times = time.trim().split("\\|");
            mTimeLimit.startTime = times[0];
            mTimeLimit.endTime = times[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析实名认证信息
    public boolean parseRealNameInfo(String realNameInfo) {
        boolean result = false;
        try {
            // Null or empty input returns false and keeps the previous mAuthInfo.
            if (TextUtils.isEmpty(realNameInfo)) {
                return result;
            }

            JSONObject jsonObj = new JSONObject(realNameInfo);

            // Parsing builds a fresh object that is assigned to mAuthInfo only after the whole
            // reply parses. A malformed reply therefore returns false and leaves the old info in
            // place.
            AuthInfo authInfo = new AuthInfo();

            if (jsonObj.has("msg")) {
                authInfo.message = jsonObj.getString("msg");
            }

            if (jsonObj.has("info")) {
                JSONObject infoObj = jsonObj.getJSONObject("info");
                if (infoObj.has("age")) {
                    // age is read as a string. An empty or non-numeric value leaves age at -1.
                    String infoAge = infoObj.getString("age");
                    if (!TextUtils.isEmpty(infoAge)) {
                        try {
                            authInfo.age = Integer.valueOf(infoAge);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // Server code 1 maps to STATE_NEED_REALNAME, 0 to STATE_HAS_REALNAME and -1 to
            // STATE_UNSURE. An unlisted code such as 3 keeps the default STATE_UNSURE, and a
            // missing code also ends as STATE_UNSURE.
            if (jsonObj.has("code")) {
                int code = jsonObj.getInt("code");
                if (code == 1) {
                    authInfo.code = STATE_NEED_REALNAME;
                } else if (code == 0) {
                    authInfo.code = STATE_HAS_REALNAME;
                } else if (code == -1) {
                    authInfo.code = STATE_UNSURE;
                }
            } else {
                authInfo.code = STATE_UNSURE;
            }

            // A missing anti_addiction object, or values other than 0 or 1 inside it, leaves anti
            // and guideChange at STATE_UNSURE.
            if (jsonObj.has("anti_addiction")) {

                JSONObject antiObj = jsonObj.getJSONObject("anti_addiction");

                if (antiObj.has("is_anti_addiction")) {
                    int anti = antiObj.getInt("is_anti_addiction");
                    if (anti == 0) {
                        authInfo.anti = STATE_ADDICTION_NONEED;
                    } else if (anti == 1) {
                        authInfo.anti = STATE_ADDICTION_NEED;
                    }
                }

                if (antiObj.has("can_modify_idcard")) {
                    int guideChange = antiObj.getInt("can_modify_idcard");
                    if (guideChange == GUIDE_CHANGE_ICARD_NO) {
                        authInfo.guideChange = GUIDE_CHANGE_ICARD_NO;
                    } else if (guideChange == GUIDE_CHANGE_IDCARD_NEED) {
                        authInfo.guideChange = GUIDE_CHANGE_IDCARD_NEED;
                    }
                }
            }

            mAuthInfo = authInfo;
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isConfigLoginValid() {
        // The default -1 fails this check, as does any value outside 0 to 2.
        return (login == 0 || login == 1 || login == 2);
    }

    public boolean isConfigPayValid() {
        return (pay == 0 || pay == 1 || pay == 2);
    }

    /**
     * One age and money pair produced by parseLimitConfig; -1 in either field means unset.
     */
    public static class PayLimit {
        public int age;
        public int money;

        public PayLimit() {
            age = -1;
            money = -1;
        }
    }

    public static class TimeLimit {
        public String startTime;
        public String endTime;

        public long playTime;
        public double visitorPlayTime;//游客最大时长，小时为单位
        public long visitorGap;//游客游戏间隔

        /**
         * Empty times and playTime -1 mean nothing has been parsed yet. visitorPlayTime starts at
         * one hour.
         */
        public TimeLimit() {
            startTime = "";
            endTime = "";
            playTime = -1;
            visitorPlayTime = 1;
            visitorGap = 0;
        }

        @Override
        public String toString() {
            return "TimeLimit{"
                    + "startTime='"
                    + startTime
                    + '\''
                    + ", endTime='"
                    + endTime
                    + '\''
                    + ", playTime="
                    + playTime
                    + ", visitorPlayTime="
                    + visitorPlayTime
                    + ", visitorGap="
                    + visitorGap
                    +
                    '}';
        }
    }

    /**
     * Parsed real-name reply. code, anti and guideChange start at STATE_UNSURE, and age starts at
     * -1.
     */
    public static class AuthInfo {
        public int code;//实名状态
        public int anti;//防沉迷配置
        public int guideChange;//是否引导修改身份
        public String message;//提示信息
        public int age;//年龄
        public String name;//用户名

        public AuthInfo() {
            code = STATE_UNSURE;
            anti = STATE_UNSURE;
            guideChange = STATE_UNSURE;
            message = "";
            age = -1;
            name = "";
        }
    }

    /**
     * Answer of the pay-limit query handled by PayLimitCallBack, where the default code -1 counts
     * as allowed.
     */
    public static class CurPayLimit {
        public int code;
        public int charge_money;
        public int refuse_type;

        public CurPayLimit() {
            code = -1;
            charge_money = 0;
            refuse_type = -1;
        }
    }

    public static class RealNameAward {
        //实名认证奖励状态
        public String awardStatus = "0";
        public String awardTips = "完成实名认证，即可在游戏内领取实名认证奖励礼包哦！";
        public String receiveTips = "请到游戏内领取您的实名认证奖励礼包！";
    }

    public static class RealNameExt {
        public String realNameID = "000000199001010000";
    }
}
