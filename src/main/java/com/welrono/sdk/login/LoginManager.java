/*
 * Sends guest-account and guest-login requests through HttpRequest, each with device parameters
 * and a backup address. requestGuestAccount and guestLogin each pass the reply to their own
 * callback class. The presenter also uses send for its login and SMS requests.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.Sdk;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.login.core.AppInfo;
import com.welrono.sdk.login.core.SydidStore;
import com.welrono.sdk.utils.HttpRequest;
import com.welrono.xutils.c.b.c_2;

import org.json.JSONObject;

/**
 * 游客登录：先取得本设备的游客帐号 key，再用它登录
 */
public class LoginManager {

    public interface LoginCallback {
        void onSuccess(String result);

        void onFailure(String msg);
    }

    public interface GuestLoginListener {
        void onSuccess(JSONObject result);

        void onError(String msg);
    }

    final Context context;
    final AppInfo config;
    final GuestLoginListener listener;
    final SydidStore sydidStore;

    public LoginManager(Context context, AppInfo config, GuestLoginListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        this.sydidStore = new SydidStore(context);
    }

    /** 应答是服务器的错误文本而不是数据 */
    static boolean isErrorResponse(String result) {
        // A reply is an error when, after trimming, it starts with "error". For example, " error:
        // x" matches. A null or empty reply does not.
        return !TextUtils.isEmpty(result) && result.trim().startsWith("error");
    }

    /** 取得本设备的游客帐号 key，结果交给 callback */
    public void requestGuestAccount(LoginCallback callback) {
        // GET with no parameters of its own. send adds the device parameters.
        send(context, "oauth2/guest_account", c_2.a.GET, new com.welrono.xutils.c.e(), new GuestAccountCallback(context, callback));
    }

    /** 用游客帐号 key 登录，结果交给 listener */
    public void guestLogin(String sykey) {
        com.welrono.xutils.c.e params = new com.welrono.xutils.c.e();
        params.a("sykey", sykey);
        // The callback gets the sykey along with two fixed strings.
        send(context, "oauth2/guest_login", c_2.a.GET, params, new TempLoginCallback(this, sykey, "guest_login", "guestLogin"));
    }

    /** 带上设备信息，把请求发到 Sdk.baseUrl 下的 path */
    static void send(Context context, String path, c_2.a method, com.welrono.xutils.c.e params,
                     com.welrono.sdk.login.core.HttpCallback callback) {
        // Device parameters are added into the caller's params object, and the same object goes to
        // both addresses.
        DeviceInfo.getInstance(context).addParams(params);
        // The path is appended to both the main and the backup address. For example, a base ending
        // in "/" plus "oauth2/guest_login" gives base + "oauth2/guest_login".
        new HttpRequest().send(context, Sdk.baseUrl + path, Sdk.backupUrl + path, method, params, callback);
    }
}
