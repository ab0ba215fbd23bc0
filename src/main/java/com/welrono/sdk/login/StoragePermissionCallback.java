/*
 * Second permission step: it reads the activity, presenter and listener from its parent
 * phone-permission callback.
 */
package com.welrono.sdk.login;

import android.widget.Toast;

import com.welrono.sdk.grant.PermissionRequester;

/**
 * 存储权限的结果：授予后打开登录弹窗，拒绝时与电话权限被拒绝一样结束登录
 */
class StoragePermissionCallback implements PermissionRequester.PermissionListener {
    final PhonePermissionCallback parent;

    StoragePermissionCallback(PhonePermissionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        parent.presenter.openLoginDialog();
    }

    @Override
    public void onDenied() {
        Toast.makeText(parent.activity, "登录失败。为确保游戏功能正常，请您开启游戏应用设置里的\"存储\"权限", Toast.LENGTH_LONG).show();
        // With a null listener only the toast is shown. Failure code 0 here differs from the -1
        // used for a cancelled login.
        if (parent.listener != null) {
            parent.listener.onFailure(0, "登录失败，请开启游戏应用的\"存储\"权限。");
        }
    }
}
