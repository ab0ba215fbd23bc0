/*
 * Account actions the presenter hands off: showing a quick-registered account on the login view,
 * logging a registration and marking it reported, and saving an account to the local store with
 * the presenter's context and list.
 */
package com.welrono.sdk.login;

import android.content.Context;

import com.welrono.sdk.login.core.AccountStore;
import com.welrono.sdk.login.core.AppInfo;
import com.welrono.sdk.utils.LogUtils;

/**
 * 账号的保存与显示
 */
class AccountHelper {
    final LoginPresenter presenter;

    AccountHelper(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /** 显示一键注册的账号，供玩家保存到相册 */
    void onQuickRegistered(String username, String password) {
        if (presenter.loginView != null) {
            presenter.loginView.showAccount(username, password);
        }
    }

    /** 新注册的账号已通知游戏 */
    void reportRegister(AppInfo appInfo, Context context, String username) {
        LogUtils.log("register|" + appInfo.gameId + "|" + username);
        // With this flag set, a later cancel or account-saved step closes quietly instead of
        // reporting a cancelled login.
        presenter.accountReported = true;
    }

    void saveAccount(String username, String password) {
        AccountStore.save(presenter.context, presenter.accounts, username, password);
    }
}
