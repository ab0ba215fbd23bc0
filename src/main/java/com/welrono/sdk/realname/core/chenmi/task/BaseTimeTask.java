/*
 * Tracks how long a user has played and enforces a play-time limit, one TimerTask tick at a time.
 * The constructor clears stale SharedPreferences data, then restores online time, remaining time
 * and report counters from it. Subclasses drive run(): each tick they call refreshCount or
 * refreshBackgroundCount, persist state through recordTime, and call checkIfNeedBanPlay, which
 * notifies the IChenMiListener. A local clock is kept as the last server time plus the ticks
 * counted since then. refreshServerTime and refreshGameTime overwrite the clock and the online
 * time with server values and reset those counters. Subclasses supply the user type and decide
 * whether the current time of day is allowed.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.app.Activity;
import android.content.Context;

import com.welrono.sdk.realname.IRealNameDataProvider;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.chenmi.IChenMiListener;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.SharePrefUtils;
import com.welrono.sdk.realname.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public abstract class BaseTimeTask extends TimerTask {

    static final String TAG = "chenMiTask";

    Context mContext;
    String mUid;
    /**
     * These fields are volatile, so a value written on another thread is seen by the timer
     * thread's next read.
     */
    volatile long mCurRemainPlayTime = 0;
    volatile long mCurPlayOnlineTime = 0;
    volatile long mBackgroundCount = 0;
    volatile long mForegroundCount = 0;
    /**
     * Ticks since the last report; isNeedReportPlayTime compares this with mReportPeriodTime.
     */
    long mReportCount = 0;
    /**
     * Ticks since the last local save; isNeedRecordTime asks for a save once this reaches 120.
     */
    volatile long mRecordLocalTime = 0;
    /**
     * Each failed report adds 300 to the online time when refreshGameTime applies a server value.
     */
    long mReportFailedCount = 0;

    private volatile long mCurServerTime;
    private IRealNameDataProvider mIRealNameDataProvider;
    RealNameConfigAbs.TimeLimit mTimeLimit;
    private IChenMiListener mIChenMiListener;

    /**
     * Set once the low-time dialog has been shown, so it appears at most once per task.
     */
    private boolean isShowExcessTimeTipDialog = false;

    /**
     * Counted in the same units as mReportCount; setReportTime converts minutes by multiplying by
     * 60.
     */
    private long mReportPeriodTime = 300;
    /**
     * The first run() tick only checks the limits and counts no time.
     */
    boolean isFirstEnterRun = true;

    /**
     * The amount every counter grows per tick; setTimerPeriod changes it.
     */
    long mPeriodTime = 1;
    long mUserCanPlayTime = 0;

    /**
     * Order matters. The stale cache is cleared before any counter is read back. getUserType and
     * cleanDirtyCache are subclass overrides that run here, before the subclass constructor body.
     */
    BaseTimeTask(Context context, RealNameConfigAbs.TimeLimit timeLimit, String uid, long curServerTime) {
        mContext = context;
        mUid = uid;
        /*前后台计时*/
        mForegroundCount = 0;

        mTimeLimit = timeLimit;

        if ("guest".equals(getUserType())) {
            // Guests get visitorPlayTime multiplied by 3600, so 1.5 becomes 5400. Guests skip
            // cleanBeforeCache.
            mUserCanPlayTime = (long) (timeLimit.visitorPlayTime * 60.0 * 60.0);
        } else {
            // playTime is multiplied by 60, so 90 becomes 5400.
            mUserCanPlayTime = mTimeLimit.playTime * 60L;
            //热更之前第一次缓存
            cleanBeforeCache(context, uid);
        }

        mCurServerTime = curServerTime;
        cleanDirtyCache(context, mTimeLimit, mCurServerTime, uid);

        mReportFailedCount = getLocalReportFailedCount(context, uid);
        mReportCount = getLocalReportTime(context, uid);
        mCurPlayOnlineTime = getLocalOnLineTime(context, uid);
        /*这里在线时长的维护与时间的获取必须在清除过期缓存后操作*/
        mCurRemainPlayTime = getRemainCanPlayTimeFromCache(context, mUserCanPlayTime, uid);

        LogUtil.i(TAG, "服务器下发时间配置：" + timeLimit.toString());

        LogUtil.i(TAG, "当前服务器时间：" + TimeUtils.getTimeToString(mCurServerTime) + ",在线时间：" + mCurPlayOnlineTime + ",剩余可玩时间：" + mCurRemainPlayTime +
                ",上次记录上报时间：" + mReportCount);

        mIRealNameDataProvider = ChenMiManager.getInstance().getRealNameDataProvider();

        isFirstEnterRun = true;

    }

    /**
     * Returns whether any play time is left. When isTipShow is true and a "normal" user has under
     * 600 left, it also requests the one-time warning dialog.
     */
    private boolean checkOnlinePayTime(boolean isTipShow) {

        long canPlayGameTime = getRemainPlayGameTime();
        LogUtil.i(TAG, "游戏剩余时间：" + canPlayGameTime + "，当前玩家在线时间： " + getCureOnLineTime());

        if (canPlayGameTime > 0) {
            if (isTipShow) {
                if (canPlayGameTime < 600 && "normal".equals(getUserType())) {
                    showRemainPlayTimeTip();
                }
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 热更之后首次缓存的时候执行，清除之前的计时缓存
     */
    private void cleanBeforeCache(Context context, String userId) {
        // Runs only while the before_cache flag is unset. It resets the four timing keys and then
        // sets the flag, so later constructions keep the cache.
        if (!SharePrefUtils.getBooleanParam(context, "ssjj_rn", getSpKey(userId, "before_cache"), false)) {
            LogUtil.e(TAG, "热更清除首次缓存");
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(userId, "remain_play_time"), -1);
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(userId, "report_failed_count"), 0);
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(userId, "oneline_time"), 0);
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(userId, "report_time"), 0);
            SharePrefUtils.setBooleanParam(context, "ssjj_rn", getSpKey(userId, "before_cache"), true);
        }
    }

    private long getLocalOnLineTime(Context context, String uid) {
        return SharePrefUtils.getLongParam(context, "ssjj_rn", getSpKey(uid, "oneline_time"), 0);
    }

    private long getLocalRemainTime(Context context, String uid) {
        return SharePrefUtils.getLongParam(context, "ssjj_rn", getSpKey(uid, "remain_play_time"), -1);
    }

    private long getLocalReportFailedCount(Context context, String uid) {
        return SharePrefUtils.getLongParam(context, "ssjj_rn", getSpKey(uid, "report_failed_count"), 0);
    }

    private long getLocalReportTime(Context context, String uid) {
        return SharePrefUtils.getLongParam(context, "ssjj_rn", getSpKey(uid, "report_time"), 0);
    }

    private long getLocalServerTime(Context context, String uid) {
        return SharePrefUtils.getLongParam(context, "ssjj_rn", getSpKey(uid, "cur_server_time"), -1);
    }

    /**
     * The cached remaining time is used only when it lies in (0, initCanPlayTime]. Exactly 0 keeps
     * the user exhausted. The unset value -1, or any value above the limit, gives the full limit.
     * With a limit of 5400, a cached 3000 gives 3000 and a cached 6000 gives 5400.
     */
    private long getRemainCanPlayTimeFromCache(Context context, long initCanPlayTime, String uid) {

        long localRemainTime = getLocalRemainTime(context, uid);

        LogUtil.i("剩余可玩时间：" + localRemainTime);

        if (localRemainTime > 0 && localRemainTime <= initCanPlayTime){
            return localRemainTime;
        } else if (localRemainTime == 0) {
            return 0;
        } else {
            return initCanPlayTime;
        }
    }

    /**
     * 刷新玩家在线时长信息
     *
     * @param serverOnLineTime 服务器下发的玩家在线时长（并非本地可玩时长）
     */
    final boolean refreshGameTime(String serverOnLineTime, long timeLimit) {
        try {
            // A non-numeric string throws here and the method returns false with no state changed.
            long recordTotalTime = Long.valueOf(serverOnLineTime);
            // Zero, negative values and the "1440" fallback from RecordTimeEntry all count as "no
            // usable value".
            if (recordTotalTime <= 0 || "1440".equals(serverOnLineTime)) {
                return false;
            }
            recordTotalTime *= 60;
            // Server minutes are multiplied by 60. With "30", timeLimit 5400 and two failed
            // reports, remaining = 5400 - 1800 - 600 = 3000 and online time = 1800 + 600 = 2400.
            mCurRemainPlayTime = timeLimit - recordTotalTime - mReportFailedCount * 300;
            //服务器在线时长+上报失败次数对应的时长
            recordTotalTime = recordTotalTime + mReportFailedCount * 300;

            mCurPlayOnlineTime = recordTotalTime;

            LogUtil.i(TAG, "===============刷新剩余时间：" + mCurRemainPlayTime + ",服务器玩家游戏时长时间：" + serverOnLineTime + "===============");
            //已经获取服务器时长，重置前台计数器
            mForegroundCount = 0;

            return true;
        } catch ( Exception e ) {
            return false;
        }

    }

    /**
     * 刷新本地时钟
     */
    final boolean refreshServerTime(String loginServerTime) {
        try {
            // A parse error is swallowed and the method returns false.
            long serverTime = Long.valueOf(loginServerTime);

            LogUtil.i(TAG, "刷新计时器时间：" + TimeUtils.getTimeToString(getCurTime()) + ",当前服务器时间：" + TimeUtils.getTimeToString(serverTime));


            // Only a time that TimeUtils.checkCurTimeValid accepts replaces the base. Both tick
            // counters are then zeroed, because getCurTime adds them to the new base.
            if (TimeUtils.checkCurTimeValid(serverTime)) {
                mCurServerTime = serverTime;
                //已经获取服务器时间，重置前后台计数器
                mForegroundCount = 0;
                mBackgroundCount = 0;

                return true;
            }
        } catch ( Exception e ) {
        }
        return false;
    }

    private void showExcessTimeTipDialog(Context context) {

        if (!isShowExcessTimeTipDialog) {
            LogUtil.e(TAG, "提示玩家游戏时长仅剩下10分钟 1 : " + RealNameControl.getInstance().getTipByIndex(6));
            showTipDialog(context, RealNameControl.getInstance().getTipByIndex(6));
            isShowExcessTimeTipDialog = true;
        }

    }

    private void showRemainPlayTimeTip() {

        final long canPlayGameTime = getRemainPlayGameTime();

        if (canPlayGameTime <= 600) {
            showExcessTimeTipDialog(mContext);
        }

    }

    /**
     * Inside the allowed period, an exhausted user is saved with zero remaining and reported
     * through onExcessPlayTime. Outside it, the current remaining time is saved and
     * onExcessBanTime is called. Nothing happens when mTimeLimit is null.
     */
    void checkIfNeedBanPlay(boolean needTips) {

        if (mTimeLimit != null) {

            if (checkPlayBanTime(mTimeLimit)) {

                if (!checkOnlinePayTime(needTips)) {
                    LogUtil.e(TAG, "超过游戏时间:" + getUserType());
                    recordTime(mContext, mUid, getCurTime(), 0, mReportCount, mReportFailedCount, getCureOnLineTime());
                    if (mIChenMiListener != null) {
                        mIChenMiListener.onExcessPlayTime(getUserType(), "超过游戏时间");
                    }
                }
            } else {
                LogUtil.e(TAG, "不在规定时间段");
                recordTime(mContext, mUid, getCurTime(), getRemainPlayGameTime(), mReportCount, mReportFailedCount, getCureOnLineTime());
                if (mIChenMiListener != null) {
                    mIChenMiListener.onExcessBanTime(getUserType(), "不在规定时间段");
                }
            }

        }

    }

    protected abstract boolean checkPlayBanTime(RealNameConfigAbs.TimeLimit limit);

    /**
     * Compares the calendar day of the cached cur_server_time with the current time. On a
     * different day it resets the remaining time, online time, report counter and failure count.
     * cur_server_time itself is left for recordTime to overwrite.
     */
    void cleanDirtyCache(Context context, RealNameConfigAbs.TimeLimit timeLimit, long curGetTime, String uid) {

        long lastPlayTime = getLocalServerTime(context, uid);

        LogUtil.e(TAG, lastPlayTime + ",进入清除数据函数，缓存上次服务器时间:" + TimeUtils.getDateString(lastPlayTime) +
                ",当前服务器时间：" + TimeUtils.getDateString(curGetTime));

        if (!TimeUtils.isSameDay(TimeUtils.getData(curGetTime), TimeUtils.getData(lastPlayTime))) {
            LogUtil.e(TAG, "清除无效缓存");
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "remain_play_time"), -1);
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "oneline_time"), 0);
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "report_time"), 0);
            SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "report_failed_count"), 0);
        }
    }

    /**
     * @return 获取当前服务器时间
     */
    long getCurTime() {
        // With a base of 1000, 30 foreground ticks and 20 background ticks, the clock reads 1050,
        // so time keeps advancing while the app is in the background.
        return mCurServerTime + mForegroundCount + mBackgroundCount;
    }

    long getCureOnLineTime() {
        return mCurPlayOnlineTime;
    }

    long getRemainPlayGameTime() {
        // Derived from the online time, not from mCurRemainPlayTime. For example, 5400 allowed
        // minus 2400 online gives 3000.
        return mUserCanPlayTime - getCureOnLineTime();
    }

    String getSpKey(String uid, String key) {
        // The key is the uid with the name appended and no separator; every key lives in the
        // "ssjj_rn" preferences.
        return uid + key;
    }

    protected abstract String getUserType();

    /**
     * 应用在后台或者锁屏状态时不计时
     */
    boolean isNeedCountPlayTime() {
        // While this returns false, subclasses advance only the background counter.
        if (ChenMiManager.getInstance().isBackGround()) {
            LogUtil.i(TAG, "应用在后台，或者锁屏状态...");
            return false;
        }
        return true;
    }

    boolean isNeedRecordTime() {
        return mRecordLocalTime >= 120;
    }

    boolean isNeedReportPlayTime() {
        return mReportCount >= mReportPeriodTime;
    }

    /**
     * Sends the same "record_online_time" request as upLoadPlayGameTime but with isRecord "0". The
     * reply goes to a ServerTimeCallback that holds this task.
     */
    void querySeverTime() {

        LogUtil.i(TAG, "查询服务器时间");
        Map<String, String> param = new HashMap<String, String>();
        param.put("isRecord", "0");
        if (mIRealNameDataProvider != null) {
            mIRealNameDataProvider.getData("record_online_time", param, new ServerTimeCallback(this));
        } else {
            LogUtil.e(TAG, "查询统计时长失败mIRealNameDataProvider == null");
        }
    }

    /**
     * The saved cur_server_time is what cleanDirtyCache reads on the next start to decide whether
     * the cache is still from the same day.
     */
    void recordTime(Context context, String uid, long curServiceTime, long remainTime, long reportTime, long reportFailedCount, long recordOnlineTime) {

        LogUtil.e(TAG, "===============存储当前游戏时间：" + TimeUtils.getTimeToString(curServiceTime) + ",当前玩家游戏事件：" + recordOnlineTime + "，当前游戏剩余时间：" +
                remainTime + ",需要上报时间：" + reportTime + "上报服务端失败次数：" + mReportFailedCount + "===============");
        SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "cur_server_time"), curServiceTime);
        SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "remain_play_time"), remainTime);
        SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "report_time"), reportTime);
        SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "report_failed_count"), reportFailedCount);
        SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "oneline_time"), recordOnlineTime);
    }

    void refreshBackgroundCount() {
        // Advances only the clock; the online time and the report and save counters stay
        // unchanged.
        mBackgroundCount += mPeriodTime;
    }

    void refreshCount() {
        // One foreground tick adds mPeriodTime to the online time, the clock, and the report and
        // save counters.
        mCurPlayOnlineTime += mPeriodTime;
        mForegroundCount += mPeriodTime;
        mReportCount += mPeriodTime;
        mRecordLocalTime += mPeriodTime;

    }

    @Override
    public void run() {
        // Only logs. Subclasses call super.run() and do the counting themselves.
        LogUtil.i(TAG, "===============进入计时===============");
        LogUtil.i(TAG, "当前本地时间：" + TimeUtils.getTimeToString(getCurTime()) + ",时间戳：" + getCurTime());
    }

    public void setIChenMiListener(IChenMiListener iChenMiListener) {
        this.mIChenMiListener = iChenMiListener;
    }

    public void setReportTime(long timePeriod) {
        // Converts minutes, so 5 becomes 300. Zero or a negative value falls back to 300.
        mReportPeriodTime = timePeriod > 0 ? timePeriod * 60 : 300;
    }

    public void setTimerPeriod(int period) {
        this.mPeriodTime = period;
    }

    void setUseCanPlayTime(long useCanPlayTime) {
        this.mUserCanPlayTime = useCanPlayTime;
    }

    void showTipDialog(Context mContext, String tip) {

        // Only an Activity context can show the dialog. The Runnable is posted to its UI thread
        // because TimerTask.run executes on the Timer's thread.
        if (mContext != null && mContext instanceof Activity) {
            ( (Activity) mContext ).runOnUiThread(new TipDialogRunnable(this, mContext, tip));
        }

    }

    void upLoadPlayGameTime() {
        LogUtil.e(TAG, "上报服务器玩家在线时间");
        if (mIRealNameDataProvider != null) {
            Map<String, String> params = new HashMap<String, String>();
            // isRecord "1" marks the request as a report; the reply goes to a RecordTimeCallback
            // that holds this task.
            params.put("isRecord", "1");
            mIRealNameDataProvider.getData("record_online_time", params, new RecordTimeCallback(this));
        }
    }

}
