/*
 * Coordinates real-name verification and play-time limits for one user. It caches per-user flags
 * in SharedPreferences, asks RealNameControl for login and pay configuration through callback
 * objects, and turns the results into dialogs, a ChenMiManager online timer, or a result sent to
 * ICallBack or IRealNameCallBack. init must run first because it stores the Context, the login
 * type and the user name that every preference key and dialog depends on. Each of the three dialog
 * fields holds at most one dialog, and opening a new dialog in a slot dismisses the old one. A
 * YDLogManager event tag is set before each dialog is shown, so its show and dismiss events carry
 * the right label.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.RealNameEntry;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ui.ViewRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealNameManager {

    /**
     * Result codes handed to callbacks. callBackRealNameInfo treats only the value 1 as "verified"
     * when it builds its message.
     */
    public static int STATE_ALLOW_PAY = 1;

    public static int STATE_AGE_NOT_ALLOW_PAY = 2;

    public static int LOGIN_REAL_NAME_CACEL = 3;

    public static int CHEN_MI_CANCEL_REAL_NAME = 4;

    public static int STATE_OPEN_ADTI_ADDICTION = 5;

    /**
     * Current form dialog. showRealNameDialog replaces it and dimissAllDialog clears it.
     */
    RealNameDialog mRealNameDialog;
    Context mContext;
    private SdkDialogRealNameTip mTipDialog;
    private SdkDialogRealNameTip mFirstTempTipsDialog;
    /**
     * Receives status reports from callBackRealNameInfo. While it is null, those reports are
     * dropped.
     */
    private IRealNameCallBack mIRealNameCallBack;
    private IRealNameDataProvider mIRealNameDataProvider;
    /**
     * 游客标志
     */
    static boolean isTemp;

    /**
     * Every key below has mUserName appended, so flags are stored per user. For example, user
     * "abc" gives the key "realname_is_tempabc". Before init runs, mUserName is empty and the keys
     * carry no suffix.
     */
    private static String PREFER_FILE = "realname_file";
    private static String PREFER_KEY_IS_TEMP = "realname_is_temp";
    private static String PREFER_KEY_IS_ADULT = "realname_is_ADULT";
    private static String PREFER_KEY_HAS_REALAUTH = " realname_file_key";
    private static String mUserName = "";
    private RealNameEntry mRealNameEntry;

    private RealNameManager() {
    }

    /**
     * Defaults to false when no value is stored for the current user.
     */
    public static boolean getIsTemp(Context context) {
        return context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).getBoolean(PREFER_KEY_IS_TEMP + mUserName, false);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public static boolean    saveIsTemp(Context context, boolean isTemp) {
        return context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREFER_KEY_IS_TEMP + mUserName, isTemp).commit();
    }

    public static boolean getIsAdult(Context context) {
        return context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).getBoolean(PREFER_KEY_IS_ADULT + mUserName, false);
    }

    public static boolean saveIsAdult(Context context, boolean adult) {
        return context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREFER_KEY_IS_ADULT + mUserName
                , adult).commit();
    }

    /**
     * Defaults to true, so a user with no stored value is treated as still needing verification.
     */
    public static boolean needAuth(Context context) {
        return context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).getBoolean(PREFER_KEY_HAS_REALAUTH + mUserName, true);
    }

    /**
     * Unlike the other setters, this one discards the boolean result of commit.
     */
    public static void saveNeedAuth(Context context,boolean need) {
        context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREFER_KEY_HAS_REALAUTH + mUserName, need).commit();
    }

    public static RealNameManager getInstance() {
        return SingletonHolder.INSTANCE.getManager();
    }

    /**
     * Enum-based singleton. The JVM creates INSTANCE once, during class initialization, so the
     * single manager is built lazily and without explicit locking.
     */
    private enum SingletonHolder {

        INSTANCE;

        private RealNameManager manager;

        SingletonHolder() {
            manager = new RealNameManager();
        }

        public RealNameManager getManager() {
            return manager;
        }
    }

    private static ArrayList mLoadedSuidList = new ArrayList<>();

    /**
     * Login type stored by init. The values 0 and 1 select different branches in the payment
     * checks, callBackRealNameInfo, openChenMi and the dialog mode choices.
     */
    int type = 0;

    /**
     * 初始化实名制库
     *
     * @param context 上下文
     * @param loginMode 登陆方式
     * @param sUserName 用户名
     * @param istemp 是否游客
     * @param extra 额外信息
     */
    public void init(Context context, int loginMode, String sUserName, boolean istemp,String extra) {
        LogUtil.init(context);
        LogUtil.i("初始化实名制库。版本号：1.0.8");
        // Closes dialogs and the timer left over from an earlier session before the context and
        // user change.
        release();
        this.mContext = context;
        this.type = loginMode;
        // Set before any preference access, because every preference key is built from this name.
        mUserName = sUserName;
        isTemp = istemp;
        RealNameControl.getInstance().init(context, loginMode,extra);
        // Passes the provider as it stands right now. setRealNameProvider later updates only
        // RealNameControl, so the provider must be set before init for ChenMiManager to receive
        // it.
        ChenMiManager.getInstance().init(context,mIRealNameDataProvider);
    }


    public Context getContext() {
        return mContext;
    }

    public int getType() {
        return type;
    }

    /**
     * 从账号设置弹出实名制表单
     */
    public void showRealNameDialogFromAccountSet(Context activity, ICallBack iCallBack) {
        // Both account-settings entry points use loginMode 1 and an amount of 0. Their source
        // strings fall into the final branch of setYDEventTag, so they are tagged REALNAME_ATHOR.
        RealNameManager.getInstance().showRealNameDialog(activity, 1, "accountset", 0, iCallBack);
    }

    /**
     * 从账号设置弹出实名制表单
     */
    public static void realNameFormAccountSet(Context activity, ICallBack iCallBack) {
        RealNameManager.getInstance().showRealNameDialog(activity, 1, "assi", 0, iCallBack);
    }


    /**
     * 检查实名信息，已成年时直接回调
     */
    final void checkAuthInfo(Context activity, int loginMode, ICallBack iCallBack) {
        // An adult user is reported as STATE_ALLOW_PAY through IRealNameCallBack with no request.
        // Otherwise the remote status is fetched and LoginResultCallback handles it.
        if (getIsAdult(activity)) {
            LogUtil.i("============已经成年不需要实名认证和防沉迷==========");
            callBackRealNameInfo(STATE_ALLOW_PAY);
        } else {
            RealNameControl.getInstance().fetchRealNameInfo(activity, new LoginResultCallback(this, loginMode, activity));
        }
    }

    /**
     * 支付前验证
     */
    public void checkPayRealName(int loginMode,ICallBack iCallBack) {
        // Fetches the pay configuration from RealNameControl. PayAuthCallback receives this
        // manager, loginMode and the caller's callback to continue the flow.
        RealNameControl.getInstance().getConfigPay(mContext,new PayAuthCallback(this,loginMode,iCallBack));
    }

    /**
     * 支付时校验实名制信息，校验不通过时根据配置弹出实名制表单或提示弹窗
     */
    final void checkPayAuthInfo(Context activity,int loginMode, int payMoneyCent, ICallBack iCallBack,int moneyCheckMode) {
        // Fast path, taken only when the stored flags say both that verification is done and that
        // the user is an adult.
        if (!needAuth(mContext)&&getIsAdult(activity) ) {
            //真实用户不需要实名认证
            iCallBack.onSuccess(STATE_ALLOW_PAY);
            return;
        }
        // Login modes 1 and 2 are grouped together, and every other value takes the non-login
        // branches. Example: loginMode 2, moneyCheckMode 1, needAuth true and auth code 4 lead to
        // the form. With any other code, the flow goes to the anti-addiction check instead.
        boolean isLoginMode = loginMode == 1 || loginMode == 2;
        // With moneyCheckMode 0, the form is shown only for an unverified user whose auth code is
        // 4. Every other case falls through to the unconditional allow at the end.
        if (isLoginMode && moneyCheckMode == 0) {
            if (needAuth(mContext) && RealNameControl.getInstance().getConfig().mAuthInfo.code == RealNameConfigAbs.STATE_NEED_REALNAME) {
                showRealNameDialog(activity, loginMode, "pay", payMoneyCent, iCallBack);
                return;
            }
        } else if (isLoginMode && moneyCheckMode == 1) {
            LogUtil.i(needAuth(mContext) + "===============================" + RealNameControl.getInstance().getConfig().mAuthInfo.code);
            if (needAuth(mContext) && RealNameControl.getInstance().getConfig().mAuthInfo.code == RealNameConfigAbs.STATE_NEED_REALNAME) {
                showRealNameDialog(activity, loginMode, "pay", payMoneyCent, iCallBack);
            } else {
                checkCurAntiInfo(mContext, loginMode, payMoneyCent, iCallBack);
            }
            return;
        } else if (!isLoginMode && moneyCheckMode == 1) {
            // Guest users never reach the limit check. Type 0 offers the guide-to-verify dialog,
            // and other types show the pay tip with tip text 10.
            if (getIsTemp(mContext)) {
                //试玩用户
                if (getInstance().getType() == 0) {
                    showTempGuideAuthDialog(mContext, 1, payMoneyCent, "pay", iCallBack);
                } else {
                    showPayTipsDiaLog(activity, loginMode, payMoneyCent, "充值失败", RealNameControl.getInstance().getTipByIndex(10), iCallBack);
                }
                return;
            }
            // For a type other than 0 or 1, this branch returns without calling iCallBack.
            if (type == 0) {
                checkCurAntiInfo(mContext, loginMode, payMoneyCent, iCallBack);
            } else if (type == 1) {
                checkAntiPayInfo(activity, loginMode, payMoneyCent, iCallBack);
            }
            return;
        }
        // Reached by the combinations not handled above, for example loginMode 0 with
        // moneyCheckMode 0.
        iCallBack.onSuccess(STATE_ALLOW_PAY);
    }

    private void checkCurAntiInfo(Context activity,Integer loginMode, int payMoneyCent, ICallBack iCallBack) {
        // When the cached auth info already has anti set to 1, the flow goes straight to the
        // spending-limit query. Otherwise the info is fetched again first, and AuthInfoCallBack
        // continues with the fresh data.
        if (RealNameControl.getInstance().getConfig().mAuthInfo.anti == RealNameConfigAbs.STATE_ADDICTION_NEED) {
            checkAntiPayInfo(activity,loginMode,payMoneyCent,iCallBack);
        }else {
            RealNameControl.getInstance().fetchRealNameInfo(activity, new AuthInfoCallBack(this, activity, iCallBack,loginMode,payMoneyCent));
        }
    }

    final void checkAntiPayInfo(Context activity,int loginMode,int payMoneyCent,ICallBack iCallBack  ) {
        // The server-side maximum is checked against the requested amount. PayLimitCallBack
        // receives all the context it needs to show a tip or call back.
        RealNameControl.getInstance().fetchMaxCharge(activity,payMoneyCent,new PayLimitCallBack(this,iCallBack,activity,loginMode,payMoneyCent));
    }

    /**
     * 获取当前年龄分层信息
     * @param config
     * @param currentAge
     * @return
     */
    private RealNameConfigAbs.PayLimit getLimit(RealNameConfigAbs config, int currentAge) {
        RealNameConfigAbs.PayLimit payLimit = new RealNameConfigAbs.PayLimit();
        payLimit.age = Integer.MAX_VALUE;
        payLimit.money = Integer.MAX_VALUE;
        for (RealNameConfigAbs.PayLimit tempPayLimit : config.payLimits) {
            if (tempPayLimit.age > currentAge) {
                if (tempPayLimit.age < payLimit.age) {
                    payLimit.age = tempPayLimit.age;
                    payLimit.money = tempPayLimit.money;
                }
            }
        }
        return payLimit;
    }

    /**
     * 回调玩家实名状态
     */
    final void callBackRealNameInfo(int code) {
        // Type 0 always reports once a callback is set. Type 1 reports only when the login config
        // is 1 or 2. The age is passed as a string under the key "age".
        if (type == 0) {
            if (mIRealNameCallBack == null) {
                return;
            }
            RealNameConfigAbs.AuthInfo authInfo = RealNameControl.getInstance().getConfig().mAuthInfo;
            Map map = new HashMap<>();
            map.put("age", authInfo.age + "");
            mIRealNameCallBack.onRealNameCallback(code, code == 1 ? "玩家已实名" : "玩家未实名", map);
        } else if (type == 1) {
            if (mIRealNameCallBack == null || (RealNameControl.getInstance().getConfig().login != 2 && RealNameControl.getInstance().getConfig().login != 1)) {
                return;
            }
            RealNameConfigAbs.AuthInfo authInfo = RealNameControl.getInstance().getConfig().mAuthInfo;
            Map map = new HashMap<>();
            map.put("age", authInfo.age + "");
            mIRealNameCallBack.onRealNameCallback(code, code == 1 ? "玩家已实名" : "玩家未实名", map);
        }
    }

    /**
     * 登陆时检查实名
     */
    public void checkLoginRealName(ICallBack iCallBack) {
        // LoginStateCallback receives the login configuration and the caller's callback to finish
        // the login check.
        RealNameControl.getInstance().getConfigLogin(mContext, new LoginStateCallback(this, iCallBack));
    }



    /**
     * 弹出实名制表单
     */
    public void showRealNameDialog(Context activity, int loginMode ,String from, int payMoneyCent, final ICallBack iCallBack) {
        // The tag and the show event are logged before the null check, so a show event is recorded
        // even when iCallBack is null and no dialog appears.
        setYDEventTag(from, loginMode);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        if (iCallBack == null) {
            return;
        }
        // Only one form is kept. The previous one is dismissed so it cannot still hold a listener
        // tied to an old request.
        if (mRealNameDialog != null) {
            mRealNameDialog.dismiss();
            mRealNameDialog = null;
        }
        mRealNameDialog = new RealNameFormDialog(this, activity);
        mRealNameDialog.setType(loginMode );
        mRealNameDialog.setFrom(from);
        // Forms opened for payment always use type 1, whatever loginMode was passed.
        if (from.equalsIgnoreCase("pay")) {
            mRealNameDialog.setType(1);
        }
        mRealNameDialog.setOnRealNameListener(new RealNameDialogListener(this, activity, from, loginMode, payMoneyCent, iCallBack));

        mRealNameDialog.show();
    }

    final void showPayGuideAuthDialog(Context activity, int type,int payMoneyCent, String title, String content, final ICallBack iCallBack) {
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        // Always opened in mode 2 with both a cancel button and a "verify now" button.
        mTipDialog = new PayResultTipDialog(this, activity, type, iCallBack,payMoneyCent);
        mTipDialog.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);
        mTipDialog
                .setTitle(title)
                .setMessage(content)
                .setCancelText("我知道了")
                .setConfirmText("立即实名认证");
        mTipDialog.show();
    }

    /**
     * 消费限额提示弹窗
     *
     * @param activity
     * @param title
     * @param content  设定显示的内容
     */
    final void showPayTipsDiaLog(Context activity,int type, int payMoneyCent,String title, String content, final ICallBack iCallBack) {
        YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        mTipDialog = new PayTipDialog(this, activity,type,payMoneyCent, iCallBack);
        // guideChange sets the default mode. For type 1 this is overridden: mode 2 only when the
        // login config requires real names and the user is still unverified, otherwise mode 1.
        // Example: type 1, real name required, needAuth false gives mode 1.
        if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == RealNameConfigAbs.GUIDE_CHANGE_IDCARD_NEED) {
            mTipDialog.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);
        }else {
            mTipDialog.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
        }

        if (RealNameManager.getInstance().getType() == 1 ) {
            if (RealNameControl.getInstance().getIsLoginConfigNeedRealName()) {
                if(needAuth(mContext)){

                    mTipDialog.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);

                }else {
                    mTipDialog.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
                }
            }else {
                mTipDialog.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
            }
        }
        mTipDialog.setTitle(title)
                .setMessage(content)
                .setCancelText("我知道了");
        // An unverified user is asked to verify identity. A verified user is asked to complete
        // their identity information instead.
        if (needAuth(mContext)) {
            mTipDialog.setConfirmText("立即身份认证");
        } else {
            mTipDialog.setConfirmText("完善身份信息");
        }
        mTipDialog.show();
    }

    /**
     * 生命周期转发给防沉迷
     */
    public void onPause() {
        ChenMiManager.getInstance().onPause();
    }

    public void onResume() {
        ChenMiManager.getInstance().onResume();
    }

    /**
     * 是否显示实名奖励提示
     */
    public boolean isShowAwardTips() {
        // The award tip shows only when awardStatus is exactly the string "1".
        return RealNameControl.getInstance().getConfig().mRealNameAward.awardStatus.equals("1");
    }

    /**
     * 通过反射调用SDK的登出回调
     */
    public void logoutFromFN() {
        // Looks up the SDK singleton by reflection, scans the fields declared on its superclass
        // for one whose type name matches the listener class, and calls onLogout on the first
        // match. If no field matches, nothing is called. Any reflection failure is caught and
        // logged and is never thrown to the caller.
        try {
            LogUtil.i("chenMi","防沉迷生效，调用蜂鸟logout接口");
            Class<?> aClass = Class.forName("com.welrono.fnsdk.core.SsjjFNSDK");
            Method getInstance = aClass.getDeclaredMethod("getInstance");
            Object sdk = getInstance.invoke(null);

            Class<?> listenerClass = Class.forName("com.welrono.fnsdk.core.listener.SsjjFNUserListener");
            Method m = listenerClass.getDeclaredMethod("onLogout");
            // Only the superclass's own declared fields are searched. Fields declared on the
            // singleton's class itself are not checked.
            Field[] declaredFields = aClass.getSuperclass().getDeclaredFields();
            Object userListener = null;
            for (int i = 0; i < declaredFields.length; i++) {
                Field ssjjFNSDKField= declaredFields[i];
                Class<?> clazz = ssjjFNSDKField.getType();
                String name = clazz.getName();
                if(name.equals(listenerClass.getName())){
                    ssjjFNSDKField.setAccessible(true);
                    userListener = ssjjFNSDKField.get(sdk);
                    m.invoke(userListener);
                    LogUtil.i("chenMi","反射回到游戏界面");
                    break;
                }
            }

        } catch (Exception e) {
            LogUtil.e("chenMi","反射出错:"+e.getMessage());
            e.printStackTrace();
        }
    }

    //设置防沉迷监听
    public void setChenMiListener(IPlayChenMiListener playChenMiListener) {
        ChenMiManager.getInstance().setChenMiListener(playChenMiListener);
    }

    final void openChenMi(RealNameConfigAbs.AuthInfo authInfo) {
        // Type 0 starts the timer when anti is 1, or when the user is a guest and the login config
        // is 1 or 2. A guest is first shown the tip dialog. The timer is closed only when anti is
        // 0 and neither condition holds. Other anti values leave the timer untouched.
        if (type == 0) {
            if (authInfo.anti == RealNameConfigAbs.STATE_ADDICTION_NEED ||(
                    getIsTemp(mContext) && (RealNameControl.getInstance().getConfig().login == 1 || RealNameControl.getInstance().getConfig().login == 2) //游客登陆
            )
            ) {
                if (getIsTemp(mContext)) {
                    showTempTips(authInfo, 1);
                }
                openChenMi();
            } else if(authInfo.anti == RealNameConfigAbs.STATE_ADDICTION_NONEED) {
                LogUtil.i("===用户不受防沉迷限制===");
                ChenMiManager.getInstance().closeChenMi();
            }
        }
        if (type == 1 ) {
            // Type 1 only ever starts the timer here and never closes it.
            if (authInfo.anti == RealNameConfigAbs.STATE_ADDICTION_NEED) {
                openChenMi();
            }
        }
    }

    /**
     * 打开防沉迷
     */
    final void openChenMi() {
        // Closed before starting so that only one online timer runs at a time.
        ChenMiManager.getInstance().closeChenMi();
        long curServiceTime = RealNameControl.getInstance().getConfig().serverTime;
        // A server time of 0 means none was received, so the device clock in seconds is used
        // instead. For example, 1700000000000 ms becomes 1700000000.
        if (curServiceTime == 0) {
            curServiceTime = (System.currentTimeMillis()) / 1000;
        }
        // The timer is told whether it is timing a guest or a normal account.
        String flag = getIsTemp(mContext) ? "guest" : "normal";

        ChenMiManager.getInstance().startGameOnLineTimer(flag, mUserName, RealNameControl.getInstance().getConfig().mTimeLimit,
                curServiceTime);
    }


    /**
     * 游客进入防沉迷时的提示弹窗
     *
     * @param authInfo
     * @param isAntiTips
     */
    private void showTempTips(RealNameConfigAbs.AuthInfo authInfo, int isAntiTips) {
        // The forced tag is used when the login config is 2.
        YDLogManager.getInstance().setEventTag("realname", ((RealNameControl.getInstance().getConfig().login == 2) ? YDLogManager.EventTag.ADDICTION_FORCE : YDLogManager.EventTag.ADDICTION_UNFORCE));
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        if (mFirstTempTipsDialog != null) {
            mFirstTempTipsDialog.dismiss();
        }
        mFirstTempTipsDialog = new ChenMiGuideTipDialog(this, mContext);
        mFirstTempTipsDialog.setTitle("实名认证");
        mFirstTempTipsDialog.setMessage(RealNameControl.getInstance().getTipByIndex(2));
        mFirstTempTipsDialog.setCancelText("进入游戏试玩");
        mFirstTempTipsDialog.setConfirmText("立即实名认证");
        mFirstTempTipsDialog.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);
        // Mode 2 is the default. Type 1 logins whose config does not require a real name get mode
        // 1.
        if (RealNameManager.getInstance().getType() == 1 && !RealNameControl.getInstance().getIsLoginConfigNeedRealName()) {
            mFirstTempTipsDialog.switchMode(ViewRealNameTip.MODE_NO_BUTTON);
        }

        mFirstTempTipsDialog.show();
    }


    /**
     * 游客充值失败的实名引导弹窗
     */
    final void showTempGuideAuthDialog(Context activity, int dialogType,int payMoneyCent, String payStageSource, final ICallBack pay) {
        YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }

        // Built on the stored mContext, not on the activity argument.
        mTipDialog = new PayGuideTipDialog(this, mContext, dialogType, pay, payStageSource,payMoneyCent);

        String msg = "";
        // The message text is filled only when the source is "pay".
        if (payStageSource.equalsIgnoreCase("pay")) {
            msg = RealNameControl.getInstance().getTipByIndex(8);
        }
        mTipDialog.switchMode(ViewRealNameTip.MODE_TWO_BUTTON);

        // When the login config is 1, the close button is hidden.
        if (RealNameControl.getInstance().getConfig().login == 1) {
            mTipDialog.setShowCloseBtn(false);
        }
        mTipDialog
                .setTitle("充值失败")
                .setMessage(msg)
                .setCancelText("我知道了")
                .setConfirmText("立即身份认证");
        mTipDialog.show();
    }

    public void setRealNameProvider(IRealNameDataProvider iRealNameDataProvider) {
        // The provider is shared with RealNameControl. ChenMiManager gets it only through init.
        this.mIRealNameDataProvider = iRealNameDataProvider;
        RealNameControl.getInstance().setRealNameProvider(iRealNameDataProvider);
    }

    /**
     * 设置实名制表单的统计标签
     *
     * @param source 表单来源
     * @param mode   登陆标记
     */
    public void setYDEventTag(String source, int mode) {
        // For "login", the forced tag depends on the mode argument. For "chenmi" and "pay", it
        // depends on the login or pay config, and a user who is already verified is tagged as a
        // modification.
        if (source.equals("login")) {
            YDLogManager.getInstance().setEventTag("realname", (mode == 2) ?
                    YDLogManager.EventTag.REALNAME_LOGIN_FORCE : YDLogManager.EventTag.REALNAME_LOGIN_UNFORCE);
        } else if (source.equals("chenmi")) {
            YDLogManager.getInstance().setEventTag("realname", needAuth(mContext) ?
                    ((RealNameControl.getInstance().getConfig().login == 2) ?
                            (YDLogManager.EventTag.REALNAME_ADDICTION_FORCE) :
                            YDLogManager.EventTag.REALNAME_ADDICTION_UNFORCE) :
                    YDLogManager.EventTag.REALNAME_MODIFY);
        } else if (source.equals("pay")) {
            YDLogManager.getInstance().setEventTag("realname", needAuth(mContext) ?
                    (
                            (RealNameControl.getInstance().getConfig().pay == 2) ?
                                    YDLogManager.EventTag.REALNAME_PAY_FORCE :
                                    YDLogManager.EventTag.REALNAME_PAY_UNFORCE
                    ) : YDLogManager.EventTag.REALNAME_MODIFY);
        } else {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_ATHOR);
        }
    }

    /**
     * 设置实名状态回调，已初始化时立即回调当前状态
     */
    public void setIRealNameCallBack(IRealNameCallBack iRealNameCallBack) {
        // Before init, the callback is only stored. After init, the current state is reported at
        // once: -1 when verification is still needed, 1 otherwise.
        mIRealNameCallBack = iRealNameCallBack;
        if (mContext == null) {
            return;
        }
        callBackRealNameInfo(needAuth(mContext) ? -1 : 1);
    }

    /**
     * 销毁所有弹窗
     */
    public void dimissAllDialog() {
        if (mRealNameDialog != null) {
            // The automatic-dismiss event is logged only for a dialog that is actually visible.
            // The dialog is then dismissed and released either way.
            if (mRealNameDialog.isShowing()) {
                YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            mRealNameDialog.dismiss();
            mRealNameDialog = null;
        }
        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventTag.CZ_LIMIT, YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        if (mFirstTempTipsDialog != null) {
            if (mFirstTempTipsDialog.isShowing()) {
                YDLogManager.getInstance().logCustomEvent("realname", (RealNameControl.getInstance().getConfig().login == 2) ?
                        YDLogManager.EventTag.ADDICTION_FORCE : YDLogManager.EventTag.ADDICTION_UNFORCE, YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            mFirstTempTipsDialog.dismiss();
            mFirstTempTipsDialog = null;
        }
    }

    /**
     * 销毁所有操作
     */
    public void release() {
        // Used by init and available to callers; it closes every dialog and stops the online
        // timer.
        dimissAllDialog();
        ChenMiManager.getInstance().closeChenMi();
    }

    /**
     * Same mapping as setYDEventTag, except that the "login" branch reads the login config instead
     * of taking a mode argument, and the tag is returned rather than set.
     */
    private YDLogManager.EventTag getRealNameDialogEventTag(String source) {

        if (source.equals("login")) {
            return RealNameControl.getInstance().getConfig().login == 2 ? YDLogManager.EventTag.REALNAME_LOGIN_FORCE :
                    YDLogManager.EventTag.REALNAME_LOGIN_UNFORCE;
        } else if (source.equals("chenmi")) {
            return needAuth(mContext) ?
                    ((RealNameControl.getInstance().getConfig().login == 2) ?
                            (YDLogManager.EventTag.REALNAME_ADDICTION_FORCE) :
                            YDLogManager.EventTag.REALNAME_ADDICTION_UNFORCE) :
                    YDLogManager.EventTag.REALNAME_MODIFY;
        } else if (source.equals("pay")) {
            return needAuth(mContext) ?
                    (
                            (RealNameControl.getInstance().getConfig().pay == 2) ?
                                    YDLogManager.EventTag.REALNAME_PAY_FORCE :
                                    YDLogManager.EventTag.REALNAME_PAY_UNFORCE
                    ) : YDLogManager.EventTag.REALNAME_MODIFY;
        } else {
            return YDLogManager.EventTag.REALNAME_ATHOR;
        }
    }

}
