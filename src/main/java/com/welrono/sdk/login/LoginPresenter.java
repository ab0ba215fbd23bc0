/*
 * Runs the login flow as a single shared presenter. login asks for the phone-state permission
 * through PhonePermissionCallback, and StoragePermissionCallback, which wraps that callback, opens
 * the dialog once storage is granted. The views report back through listener classes. Static
 * helpers check input, show a progress dialog, and send login, SMS and registration requests
 * through LoginManager.send. Reply callbacks call onLoggedIn, showError or hideLoading, and
 * onLoggedIn and cancelLogin close the dialog and report to the SdkListener.
 */
package com.welrono.sdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.grant.PermissionRequester;
import com.welrono.sdk.login.core.AccountInfo;
import com.welrono.sdk.login.core.AccountStore;
import com.welrono.sdk.login.core.AppInfo;
import com.welrono.sdk.login.core.Session;
import com.welrono.sdk.login.view.LoginView;
import com.welrono.sdk.login.view.PhoneLoginView;
import com.welrono.sdk.login.view.RegisterView;
import com.welrono.sdk.utils.ToastUtils;
import com.welrono.xutils.c.b.c_2;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 登录入口：先申请电话和存储权限，再打开登录弹窗；登录、注册的结果通知 SdkListener
 */
public class LoginPresenter {

    /**
     * Eager singleton, so every field below is shared by all callers of getInstance.
     */
    private static final LoginPresenter INSTANCE = new LoginPresenter();

    /**
     * The Activity from the latest login call. It is used for dialogs, toasts, preferences and
     * requests, so login must run before the other methods.
     */
    Context context;
    LoginDialog dialog;
    LoginView loginView;
    PhoneLoginView phoneLoginView;
    /**
     * Raw list of AccountInfo. It is replaced by AccountStore.load each time the dialog opens, and
     * AccountStore.save reorders it in place.
     */
    ArrayList accounts = new ArrayList();
    final Session session = new Session();
    /**
     * Set to each new account view, together with loginView, in showLoginView.
     */
    LoginView captureSource;
    final AccountHelper accountHelper = new AccountHelper(this);
    SdkListener sdkListener;
    public final AppInfo appInfo = new AppInfo();
    /**
     * Set once a registration has been reported. cancelLogin and onAccountSaved clear it and take
     * their quiet path instead.
     */
    boolean accountReported;
    /**
     * At most one progress dialog at a time, because showLoading hides the old one before showing
     * a new one.
     */
    private ProgressDialog loading;

    /** type 1 登录，4 注册，5 登录或注册，6 手机号注册 */
    class LoginTask {
        int type;
        String username;
        String password;
        /**
         * When phone is non-null, startLoginTask also sends phone and sms_code.
         */
        String phone;
        String smsCode;
    }

    public static LoginPresenter getInstance() {
        return INSTANCE;
    }

    /**
     * Context and listener are stored before the permission check because openLoginDialog and
     * cancelLogin read them later.
     */
    public void login(Activity activity, SdkListener listener) {
        context = activity;
        sdkListener = listener;
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        new PermissionRequester().request(activity, permissions, new PhonePermissionCallback(this, activity, listener));
    }

    /** 本机没有账号时先显示手机号登录，返回后是账号登录 */
    void openLoginDialog() {
        accounts = AccountStore.load(context);
        dialog = new LoginDialog(context, new LoginBackHandler(this));
        // The account view is pushed first, so back from the phone view returns to it. With saved
        // accounts, only the account view shows.
        showLoginView(false);
        if (accounts.isEmpty()) {
            showLoginView(true);
        }
    }

    void showLoginView(boolean phone) {
        if (phone) {
            phoneLoginView = new PhoneLoginView(context, new PhoneLoginListener(this));
            dialog.push(phoneLoginView);
            return;
        }
        // Clearing the stack makes the account view the root, so back from it cancels the login.
        dialog.views.clear();
        // With no saved accounts the view gets MODE_UNIFY, otherwise mode 1.
        loginView = new LoginView(context, new LoginViewListener(this), accounts.isEmpty() ? LoginView.MODE_UNIFY : 1);
        captureSource = loginView;
        dialog.push(loginView);
    }

    /**
     * Drops the phone view reference and then steps back, just like the back key.
     */
    void closePhoneLogin() {
        phoneLoginView = null;
        goBack();
    }

    void goBack() {
        // back returns false only at the root view, so pressing back there ends the login.
        if (!dialog.back()) {
            cancelLogin();
        }
    }

    void cancelLogin() {
        hideLoading();
        dialog.dismiss();
        // After a reported registration, closing does not count as a cancel: the listener gets no
        // failure, and the flag is reset for the next login.
        if (accountReported) {
            accountReported = false;
        } else if (sdkListener != null) {
            sdkListener.onFailure(-1, "取消登录");
        }
    }

    /**
     * The account is reported as a Bundle with uid, token and username.
     */
    void onLoggedIn(AccountInfo account) {
        dialog.dismiss();
        if (sdkListener != null) {
            sdkListener.onSuccess(toBundle(account));
        }
    }

    void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    void showError(String msg) {
        ToastUtils.showTip(context, msg);
    }

    /**
     * The progress dialog stays up until a callback hides it. SmsCodeCallback gets the phone
     * number so it can open the register view.
     */
    void sendSmsCode(String phone) {
        showLoading(this, "获取验证码中...");
        com.welrono.xutils.c.e params = new com.welrono.xutils.c.e();
        params.a("phone", phone);
        LoginManager.send(context, "oauth2/sms_code", c_2.a.GET, params, new SmsCodeCallback(this, phone));
    }

    boolean isValidPhone(String phone) {
        // Must be exactly 11 digits with a leading 1. For example, a 1 followed by ten digits
        // passes, and twelve digits fails.
        return phone.matches("1\\d{10}");
    }

    boolean isValidSmsCode(String smsCode) {
        // Must be 4 to 6 digits. For example, 1234 and 123456 pass, while 123 and 1234567 fail.
        return smsCode.matches("\\d{4,6}");
    }

    /** 账号图片已保存：新注册的账号已登录，关闭弹窗；否则留在登录界面 */
    void onAccountSaved() {
        if (accountReported) {
            accountReported = false;
            dialog.dismiss();
        } else if (loginView != null) {
            loginView.hideAccount();
        }
    }

    ArrayList getAccountList() {
        return accounts;
    }

    /** 保存登录结果，游客账号成为本次会话的 tempAccount */
    public void saveLoginResult(String key, JSONObject result) {
        // The whole result JSON is stored under key in the "login" preferences. Without a context,
        // only the session is updated.
        if (context != null) {
            context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString(key, result.toString()).commit();
        }
        // optString gives "1" for either the string or the number 1. The guest username comes from
        // the nested result object, or is null when that object is missing. For non-guest results,
        // tempAccount keeps its old value.
        if ("1".equals(result.optString("isTempAccount"))) {
            JSONObject account = result.optJSONObject("result");
            session.tempAccount = account == null ? null : account.optString("username");
        }
    }

    static boolean isValidUsername(LoginPresenter presenter, String username, int mode) {
        // Letters and digits only, 3 to 20 long. For example, ab1 passes, while ab and a_b fail.
        return username.matches("[A-Za-z0-9]{3,20}");
    }

    static boolean isValidPassword(LoginPresenter presenter, String password) {
        // Length must be 6 to 20, counted without trimming, and any characters are allowed.
        return password.length() >= 6 && password.length() <= 20;
    }

    static void clearError(LoginPresenter presenter, EditText editText) {
        editText.setError(null);
    }

    static void showLoading(LoginPresenter presenter, String tip) {
        presenter.hideLoading();
        presenter.loading = ProgressDialog.show(presenter.context, null, tip);
    }

    static void startLoginTask(LoginPresenter presenter, LoginTask task) {
        // Sends type, username and password as a POST to oauth2/login, and adds phone and sms_code
        // only when task.phone is set. Login and registration go through this same request, and
        // only the type field tells them apart here.
        com.welrono.xutils.c.e params = new com.welrono.xutils.c.e();
        params.a("type", String.valueOf(task.type));
        params.a("username", task.username);
        params.a("password", task.password);
        if (task.phone != null) {
            params.a("phone", task.phone);
            params.a("sms_code", task.smsCode);
        }
        LoginManager.send(presenter.context, "oauth2/login", c_2.a.POST, params, new LoginTaskCallback(presenter, task));
    }

    static void startRegisterTask(LoginPresenter presenter, LoginTask task) {
        // Registration sends the same request as login, with the task's own type.
        startLoginTask(presenter, task);
    }

    static void loginWithAccount(LoginPresenter presenter, AccountInfo account, boolean silent) {
        LoginTask task = presenter.new LoginTask();
        task.type = 1;
        task.username = account.username;
        task.password = account.password;
        // Uses type 1 and the saved password. With silent, no progress dialog is shown, and
        // LoginTaskCallback still hides any that is open.
        if (!silent) {
            showLoading(presenter, "登录中...");
        }
        startLoginTask(presenter, task);
    }

    /** 验证码已发送：打开该手机号的注册界面并开始倒计时 */
    static void onSmsSent(LoginPresenter presenter, String phone, boolean tip) {
        if (tip) {
            ToastUtils.showTip(presenter.context, "验证码已发送至" + phone);
        }
        RegisterView registerView;
        // If a register view is already on top, for example when the code is sent again, it is
        // reused instead of pushing a second one. Either way the countdown restarts.
        if (presenter.dialog.getCurrentView() instanceof RegisterView) {
            registerView = (RegisterView) presenter.dialog.getCurrentView();
        } else {
            registerView = new RegisterView(presenter.context, new RegisterListener(presenter), phone);
            presenter.dialog.push(registerView);
        }
        registerView.startCountdown();
    }

    static Bundle toBundle(AccountInfo account) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", account.uid);
        bundle.putString("token", account.token);
        bundle.putString("username", account.username);
        return bundle;
    }
}
