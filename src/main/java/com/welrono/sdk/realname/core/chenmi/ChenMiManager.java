/*
 * Runs one play-time check at a time for a logged-in player and reacts when a limit is hit.
 * startGameOnLineTimer picks a guest or normal time task, attaches a ChenMiTimeListener and runs
 * it every 5 seconds on a daemon Timer. When a limit is reached, the listener shows a tip dialog
 * on the main thread through TipDialogRunnable and then calls closeChenMi. init must run first so
 * that mContext, which every task and dialog uses, is set. onPause and onResume only flip the
 * background flag that callers read through isBackGround.
 */
package com.welrono.sdk.realname.core.chenmi;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.IPlayChenMiListener;
import com.welrono.sdk.realname.IRealNameDataProvider;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.task.BaseTimeTask;
import com.welrono.sdk.realname.core.chenmi.task.GuestTimeTask;
import com.welrono.sdk.realname.core.chenmi.task.NormalTimeTask;
import com.welrono.sdk.realname.utils.AppUtils;
import com.welrono.sdk.realname.utils.LogUtil;

import java.util.Timer;

public class ChenMiManager {

    /**
     * 日志TAG
     */
    public static final String TAG = "chenMi";
    /**
     * Package-private so the listener, dialog and callback classes read it directly; when it is
     * null they show the SDK dialog unconditionally and skip game callbacks.
     */
    IPlayChenMiListener mPlayChenMiListener;
    /**
     * Set only by init and null before that, yet passed to every time task and tip dialog.
     */
    Context mContext;
    /**
     * 是否APP进入了后台
     */
    private boolean isBackGround = false;
    /**
     * 计时器
     */
    private Timer mBanTimer;

    /**
     * 实名数据提供者
     */
    private IRealNameDataProvider mIRealNameDataProvider;

    /**
     * Callers share the instance held by Singleton; any other instance would own a separate timer
     * and listener.
     */
    ChenMiManager() {
    }

    public static ChenMiManager getInstance() {
        return ChenMiManager.Singleton.INSTANCE.getInstance();
    }

    /**
     * Any player_type other than "guest", including unknown values, gets a NormalTimeTask; a null
     * player_type throws NullPointerException from the string switch.
     */
    private BaseTimeTask getTimeTaskFactory(Context context, RealNameConfigAbs.TimeLimit timeLimit, String player_type, String uid,
                                            long lastStartTime) {
        BaseTimeTask baseTimeTask;
        switch (player_type) {
            case "guest":
                baseTimeTask = new GuestTimeTask(context, timeLimit, uid, lastStartTime);
                break;

            case "normal":
            default:
                baseTimeTask = new NormalTimeTask(context, timeLimit, uid, lastStartTime);
                break;
        }
        return baseTimeTask;
    }

    final void showTipDialog(Context context, String player_type, String uid, String tipMessage) {
        // TipDialogRunnable keeps this manager, so the dialog's buttons can later reach
        // mPlayChenMiListener and mContext.
        AppUtils.runOnMainThread(context, new TipDialogRunnable(this,context,uid,player_type,tipMessage));
    }


    /**
     * 停止防沉迷计时器
     */
    public void closeChenMi() {
        LogUtil.e(TAG, "停止计时器");
        if (mBanTimer != null) {
            // A cancelled Timer cannot be scheduled again, which is why the field is cleared below
            // so the next start builds a fresh one.
            mBanTimer.cancel();
        }
        isBackGround = false;
        mBanTimer = null;
    }

    public IRealNameDataProvider getRealNameDataProvider() {
        return mIRealNameDataProvider;
    }

    /**
     * 初始化，保存上下文与数据提供者，并停止计时器
     */
    public void init(Context context, IRealNameDataProvider mIRealNameDataProvider) {
        this.mContext = context;
        this.mIRealNameDataProvider = mIRealNameDataProvider;
        // Stops any timer left from an earlier session so an old task does not keep running with
        // the previous context.
        closeChenMi();
    }


    /**
     * 判断游戏应用是否处在后台
     */
    public boolean isBackGround() {
        return isBackGround;
    }

    /**
     * 游戏调用onPause表示进入后台
     */
    public void onPause() {
        isBackGround = true;
    }

    /**
     * 游戏回到前台
     */
    public void onResume() {
        isBackGround = false;
    }


    public void setChenMiListener(IPlayChenMiListener mPlayChenMiListener) {
        this.mPlayChenMiListener = mPlayChenMiListener;
    }

    /**
     * 正常开启防沉迷定时器
     */
    public void startGameOnLineTimer(String playerType, String uid, RealNameConfigAbs.TimeLimit limit, long startTime) {
        if (limit == null) {
            LogUtil.e(TAG, "传入实例类非法");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            LogUtil.e(TAG, "传入uid非法");
            return;
        }
        long start = startTime;
        // Zero or a negative value means counting starts now; for example, 0 becomes
        // System.currentTimeMillis().
        if (startTime <= 0) {
            start = System.currentTimeMillis();
        }
        // Replaces any running timer so that only one task reports at a time.
        if (mBanTimer != null) {
            closeChenMi();
        }
        // A daemon timer thread does not keep the process alive on its own.
        mBanTimer = new Timer(true);
        BaseTimeTask timeTask = getTimeTaskFactory(mContext, limit, playerType, uid, start);
        timeTask.setIChenMiListener(new ChenMiTimeListener(this,uid,playerType,limit));
        // The value 5 matches the 5000 ms period passed to schedule below.
        timeTask.setTimerPeriod(5);
        timeTask.setReportTime(RealNameControl.getInstance().getConfig().recordGapTime);
        LogUtil.i(TAG, "开启计时器，上报的时间间隔为：" + RealNameControl.getInstance().getConfig().recordGapTime + ",玩家类型:" + playerType + ",uid:" + uid);
        // A delay of 0 runs the first check at once, then every 5 seconds until closeChenMi.
        mBanTimer.schedule(timeTask, 0L, 5000L);
    }

    /**
     * The enum constant is created once when the class initialises, which gives a single shared
     * ChenMiManager.
     */
    public enum Singleton {
        INSTANCE;

        private ChenMiManager singleton = new ChenMiManager();

        public ChenMiManager getInstance() {
            return singleton;
        }
    }
}
