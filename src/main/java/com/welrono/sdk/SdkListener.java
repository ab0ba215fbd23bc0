package com.welrono.sdk;

import android.os.Bundle;

/**
 * 登录结果回调：成功时 Bundle 中有 uid、token、username
 */
public interface SdkListener {
    void onSuccess(Bundle data);

    void onFailure(int code, String msg);
}
