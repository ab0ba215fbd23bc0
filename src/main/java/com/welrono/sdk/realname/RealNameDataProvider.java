/*
 * Serves IRealNameDataProvider over HTTP. getData picks the response callback that matches the
 * request name and sends the request to Sdk.baseUrl under realname/ plus that name, with
 * Sdk.backupUrl as the backup. Unknown names fail at once with code -1, and nothing is sent.
 */
package com.welrono.sdk.realname;

import com.welrono.sdk.Sdk;
import com.welrono.sdk.login.callback.HttpCallback;
import com.welrono.sdk.utils.HttpRequest;
import com.welrono.xutils.c.b.c_2;

import java.util.Map;
import java.util.UUID;

/**
 * SDK 自带的实名制数据来源：把请求发到实名制服务器，应答交给同名的回调
 */
public class RealNameDataProvider implements IRealNameDataProvider {

    final String uid;
    /**
     * Created once per provider, so every record_online_time request from one instance carries the
     * same id; nothing else in this class calls refreshRequestId.
     */
    String mOnLineRequestId = refreshRequestId();

    public RealNameDataProvider(String uid) {
        this.uid = uid;
    }

    @Override
    public void getData(String what, Map<String, String> params, IRealResultCallback callback) {
        HttpCallback httpCallback;
        if ("login_init".equals(what)) {
            httpCallback = new LoginInitCallback(this, callback);
        } else if ("authentication".equals(what)) {
            httpCallback = new AuthenticationCallback(this, callback);
        } else if ("authentication_examine".equals(what)) {
            httpCallback = new AuthExamineCallback(this, callback);
        } else if ("check_charge".equals(what)) {
            httpCallback = new CheckChargeCallback(this, callback);
        } else if ("record_online_time".equals(what)) {
            httpCallback = new RecordOnlineTimeCallback(this, callback);
        } else {
            callback.onFail(-1, "未知请求：" + what);
            return;
        }
        com.welrono.xutils.c.e requestParams = new com.welrono.xutils.c.e();
        requestParams.a("uid", uid);
        // A null params map is allowed and simply skipped.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.a(entry.getKey(), entry.getValue());
            }
        }
        if ("record_online_time".equals(what)) {
            requestParams.a("request_id", mOnLineRequestId);
        }
        // Example: the name authentication goes to Sdk.baseUrl + realname/authentication with the
        // POST constant; the other four names use GET.
        new HttpRequest().send(null, Sdk.baseUrl + "realname/" + what, Sdk.backupUrl + "realname/" + what,
                "authentication".equals(what) ? c_2.a.POST : c_2.a.GET, requestParams, httpCallback);
    }

    String refreshRequestId() {
        return UUID.randomUUID().toString();
    }
}
