/*
 * Stand-in for the real-name service: serves its settings and clock, checks and stores the
 * identities of players by uid, answers their status and age, applies the spending limits for
 * minors and adds up each player's minutes online per day. Its clock can be set.
 */
package com.welrono.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welrono.sdk.realname.utils.RealNameUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RealNameServer implements HttpHandler {

    public int login = 1;
    public int pay = 1;
    public int addiction = 1;
    public int canModifyIdcard = 1;
    public String limitTime = "22:00|08:00";
    public String payLimit = "8:0|16:50|18:100";
    public int playMinutes = 90;
    public double visitorPlayHours = 1;
    public int visitorGapDays = 15;
    public int recordGapMinutes = 5;
    public String awardStatus = "1";
    public String exampleId = "11010519491231002X";

    /** uid to {name, ID number} of verified players */
    final Map<String, String[]> identities = new HashMap<>();
    /** uid and day to minutes online */
    final Map<String, Integer> minutes = new HashMap<>();
    /** uid and month to yuan allowed */
    final Map<String, Integer> spent = new HashMap<>();
    private long timeOffset = 0;

    /** Sets the server's clock, in seconds. */
    public void setTime(long seconds) {
        timeOffset = seconds - System.currentTimeMillis() / 1000;
    }

    long now() {
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    String date(String format) {
        return new SimpleDateFormat(format).format(new Date(now() * 1000));
    }

    /** The age, on the server's day, of the player verified under uid, or -1. */
    int age(String uid) {
        String[] identity = identities.get(uid);
        if (identity == null) {
            return -1;
        }
        String birthday = identity[1].substring(6, 14);
        String today = date("yyyyMMdd");
        int age = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4));
        return today.substring(4).compareTo(birthday.substring(4)) < 0 ? age - 1 : age;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String what = exchange.getRequestURI().getPath().substring("/realname/".length());
        String uid = params.get("uid");
        try {
            JSONObject reply = new JSONObject();
            if ("login_init".equals(what)) {
                reply.put("login", login).put("pay", pay).put("addiction", addiction).put("server_time", now())
                        .put("record_gap", recordGapMinutes).put("pay_limit", payLimit).put("limit_time", limitTime)
                        .put("play_time", playMinutes).put("visitor_play_time", visitorPlayHours).put("visitor_gap", visitorGapDays)
                        .put("award", new JSONObject().put("status", awardStatus)).put("realname_id", exampleId);
            } else if ("authentication".equals(what)) {
                authenticate(uid, params.get("name"), params.get("idc"), reply);
            } else if ("authentication_examine".equals(what)) {
                int age = age(uid);
                reply.put("code", age < 0 ? 1 : 0).put("msg", age < 0 ? "未实名" : "已实名")
                        .put("info", new JSONObject().put("age", age < 0 ? "" : String.valueOf(age)))
                        .put("anti_addiction", new JSONObject().put("is_anti_addiction", age < 18 ? 1 : 0)
                                .put("can_modify_idcard", canModifyIdcard));
            } else if ("check_charge".equals(what)) {
                checkCharge(uid, Integer.parseInt(params.get("money")), reply);
            } else if ("record_online_time".equals(what)) {
                String key = uid + date("yyyyMMdd");
                int online = minutes.containsKey(key) ? minutes.get(key) : 0;
                if ("1".equals(params.get("isRecord"))) {
                    online += recordGapMinutes;
                    minutes.put(key, online);
                }
                reply.put("code", 0).put("server_time", now()).put("online_time", online);
            } else {
                StubServer.reply(exchange, 404, "text/plain", "not found");
                return;
            }
            StubServer.reply(exchange, 200, "application/json", reply.toString());
        } catch (JSONException | RuntimeException e) {
            StubServer.reply(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private void authenticate(String uid, String name, String idc, JSONObject reply) throws JSONException {
        String error = RealNameUtil.IDCardValidate(idc);
        if (!RealNameUtil.NameValidate(name)) {
            error = "姓名格式错误";
        } else if (idc.equalsIgnoreCase(exampleId)) {
            error = "身份证号无效";
        }
        for (String[] identity : identities.values()) {
            if (identity[1].equalsIgnoreCase(idc) && !identity[0].equals(name)) {
                error = "姓名与身份证号不符";
            }
        }
        if (error.isEmpty()) {
            identities.put(uid, new String[]{name, idc.toUpperCase()});
        }
        reply.put("code", error.isEmpty() ? 0 : 1).put("msg", error.isEmpty() ? "认证成功" : error);
    }

    /** Refuses as tips 7, 9, 10 and 11 say; an allowed amount counts toward the month. */
    private void checkCharge(String uid, int moneyCent, JSONObject reply) throws JSONException {
        int age = age(uid);
        int refuseType = 0;
        int allowed = Integer.MAX_VALUE;
        String key = uid + date("yyyyMM");
        int month = spent.containsKey(key) ? spent.get(key) : 0;
        if (age < 0) {
            refuseType = -2;
            allowed = 0;
        } else if (age < 8) {
            refuseType = 3;
            allowed = 0;
        } else if (age < 18) {
            refuseType = age < 16 ? 1 : 2;
            allowed = Math.min(age < 16 ? 50 : 100, (age < 16 ? 200 : 400) - month);
        }
        if (moneyCent <= (long) allowed * 100) {
            if (age >= 8 && age < 18) {
                spent.put(key, month + (moneyCent + 99) / 100);
            }
            reply.put("code", 1);
        } else {
            reply.put("code", 0).put("refuse_type", refuseType).put("charge_money", allowed);
        }
    }
}
