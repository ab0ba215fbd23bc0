/*
 * Stand-in for the account service: stores accounts and checks their passwords, registers by
 * name, by phone with an SMS code and in one click per device, creates and remembers guest
 * accounts per device, and serves the customer-service page. The SMS code it "sends" is kept in
 * smsCodes, where a try can read it.
 */
package com.welrono.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welrono.sdk.utils.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginServer implements HttpHandler {

    /** username to {uid, password} */
    final Map<String, String[]> accounts = new HashMap<>();
    /** device to the account registered in one click */
    public final Map<String, String> quickAccounts = new HashMap<>();
    /** device to its guest account */
    final Map<String, String> guestAccounts = new HashMap<>();
    /** phone to the last code sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsTimes = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        String device = params.get("device_id");
        try {
            JSONObject reply;
            if (path.equals("/oauth2/random_reg")) {
                reply = quickRegister(device, params.get("temp_account"));
            } else if (path.equals("/oauth2/login")) {
                reply = login(params, device);
            } else if (path.equals("/oauth2/sms_code")) {
                reply = sendSmsCode(params.get("phone"));
            } else if (path.equals("/oauth2/guest_account")) {
                if (!guestAccounts.containsKey(device)) {
                    String username = "yk" + nextUid;
                    create(username, Long.toString(random.nextLong(), 36));
                    guestAccounts.put(device, username);
                }
                reply = new JSONObject().put("sykey", guestAccounts.get(device));
            } else if (path.equals("/oauth2/guest_login")) {
                String username = params.get("sykey");
                reply = guestAccounts.containsValue(username) && accounts.containsKey(username)
                        ? success(username, device) : error(3907, "游客帐号不存在");
            } else if (path.equals("/page/wap/kefu")) {
                StubServer.reply(exchange, 200, "text/html", "<html><body><h3>客服中心</h3>"
                        + "<p>找回密码与账号问题请联系在线客服，并提供设备号：" + device + "</p></body></html>");
                return;
            } else {
                StubServer.reply(exchange, 404, "text/plain", "error: not found");
                return;
            }
            StubServer.reply(exchange, 200, "application/json", reply.toString());
        } catch (Exception e) {
            StubServer.reply(exchange, 400, "text/plain", "error: " + e);
        }
    }

    private String create(String username, String password) {
        String uid = String.valueOf(nextUid++);
        accounts.put(username, new String[]{uid, password});
        return uid;
    }

    private JSONObject success(String username, String device) throws JSONException {
        return new JSONObject().put("code", 300).put("result", new JSONObject().put("suid", accounts.get(username)[0])
                .put("username", username).put("access_token", UUID.randomUUID().toString()).put("sydid", "syd" + device));
    }

    private JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    /** Types: 1 login, 4 register, 5 login or register, 6 register by phone with an SMS code. */
    private JSONObject login(Map<String, String> params, String device) throws JSONException {
        String type = params.get("type");
        String username = params.get("username");
        String password = params.get("password");
        String[] account = accounts.get(username);
        if ("6".equals(type)) {
            String phone = params.get("phone");
            if (!params.get("sms_code").equals(smsCodes.get(phone))) {
                return error(3002, "短信验证码错误");
            }
            if (accounts.containsKey(phone)) {
                return error(3001, "该手机号已被注册");
            }
            smsCodes.remove(phone);
            create(phone, password);
            return success(phone, device);
        }
        if (account == null && ("4".equals(type) || "5".equals(type))) {
            if (!username.matches("[A-Za-z0-9]{3,20}") || password.length() < 6 || password.length() > 20) {
                return error(3003, "用户名或密码格式错误");
            }
            create(username, password);
            return success(username, device);
        }
        if ("4".equals(type)) {
            return error(3001, "用户名已被注册");
        }
        if (account == null || !account[1].equals(password)) {
            return error(3911, "用户名或密码错误");
        }
        return success(username, device);
    }

    private JSONObject sendSmsCode(String phone) throws JSONException {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(-1, "手机号格式错误");
        }
        if (accounts.containsKey(phone)) {
            return error(-5, "该手机号已被注册");
        }
        Long last = smsTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < 60000) {
            return error(-2, "请求过于频繁，请稍后再试");
        }
        smsTimes.put(phone, System.currentTimeMillis());
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JSONObject().put("code", 0);
    }

    /** A device gets one account; a guest account sent along becomes that account. */
    private JSONObject quickRegister(String device, String tempAccount) throws Exception {
        String username = quickAccounts.get(device);
        boolean isNew = username == null;
        if (isNew) {
            String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
            username = "sy" + (100000 + random.nextInt(900000));
            String guest = tempAccount == null || tempAccount.isEmpty() ? null
                    : CryptoUtils.decrypt(URLDecoder.decode(tempAccount, "UTF-8"), CryptoUtils.KEY);
            if (guest != null && guestAccounts.containsValue(guest)) {
                accounts.put(username, new String[]{accounts.remove(guest)[0], password});
                guestAccounts.values().remove(guest);
            } else {
                create(username, password);
            }
            quickAccounts.put(device, username);
        }
        JSONObject reply = success(username, device);
        reply.getJSONObject("result").put("pwd", CryptoUtils.encrypt(accounts.get(username)[1], CryptoUtils.KEY))
                .put("isNewReg", isNew);
        return reply;
    }
}
