/*
 * Reacts to the phone-permission result. When it is granted, a request for external-storage write
 * permission follows at once and is handled by StoragePermissionCallback. When it is denied, a
 * long toast is shown and failure code 0 goes to the SdkListener.
 */
package com.welrono.sdk.login;

import android.app.Activity;
import android.widget.Toast;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.grant.PermissionRequester;

class PhonePermissionCallback implements PermissionRequester.PermissionListener {
    final Activity activity;
    final LoginPresenter presenter;
    final SdkListener listener;

    PhonePermissionCallback(LoginPresenter loginPresenter, Activity activity, SdkListener sdkListener) {
        this.presenter = loginPresenter;
        this.activity = activity;
        this.listener = sdkListener;
    }

    @Override
    public void onGranted() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        new PermissionRequester().request(this.activity, permissions, new StoragePermissionCallback(this));
    }

    @Override
    public void onDenied() {
        Toast.makeText(this.activity, "登录失败。为确保游戏功能正常，请您开启游戏应用设置里的\"电话\"权限", Toast.LENGTH_LONG).show();
        // The toast appears even when no listener is set.
        if (this.listener != null) {
            this.listener.onFailure(0, "登录失败，请开启游戏应用的\"电话\"权限。");
        }
    }
}
