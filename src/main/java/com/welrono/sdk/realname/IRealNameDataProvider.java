/*
 * RealNameControl passes each request here, and the answer or failure must come back through
 * callback.
 */
package com.welrono.sdk.realname;

import java.util.Map;

/**
 * 实名制数据来源，what 为请求名：login_init、authentication、authentication_examine、check_charge、record_online_time
 */
public interface IRealNameDataProvider {
    void getData(String what, Map<String, String> params, IRealResultCallback callback);
}
