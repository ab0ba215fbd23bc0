/*
 * Applies the play-time limit to guest users. Time of day never restricts play, the allowance
 * comes from visitorPlayTime, and the cache resets once per visitorGap-day window counted from
 * first play rather than daily. On the first tick, run() only checks the limits. After that it
 * counts foreground ticks, saves every 120 counted units and rechecks the limits; background ticks
 * only advance the clock.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.content.Context;

import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.SharePrefUtils;
import com.welrono.sdk.realname.utils.TimeUtils;

public class GuestTimeTask extends BaseTimeTask {

    public GuestTimeTask(Context context, RealNameConfigAbs.TimeLimit timeLimit, String uid, long curServerTime) {
        super(context, timeLimit, uid, curServerTime);
        // Recomputes the guest allowance after the base constructor has run, so 0.5 becomes 1800.
        setUseCanPlayTime((long)(timeLimit.visitorPlayTime * 60.0 * 60.0));
        LogUtil.i(TAG, "===============游客模式防沉迷:" + uid +
                "===============");
    }

    @Override
    protected boolean checkPlayBanTime(RealNameConfigAbs.TimeLimit limit) {
        return true;
    }

    @Override
    void cleanDirtyCache(Context context, RealNameConfigAbs.TimeLimit timeLimit, long curGetTime, String uid) {

        // Called from the base constructor. A missing or invalid gap is replaced by 15 on the
        // shared timeLimit object.
        if (timeLimit.visitorGap <= 0) {
            LogUtil.e(TAG, "解析错误，使用默认游玩天数:" + timeLimit.visitorGap);
            timeLimit.visitorGap = 15;
        }
        LogUtil.e(TAG, "游玩天数:" + timeLimit.visitorGap);

        long userFirstPlayTime = SharePrefUtils.getLongParam(mContext, "ssjj_rn", getSpKey(uid, "guest_first_play_time"), -1);

        if (userFirstPlayTime <= 0) {
            LogUtil.i(TAG, "首日游客登录，允许进入");
            // The first-play time is stored only when the server time is valid; otherwise the next
            // start tries again.
            if (!TimeUtils.checkCurTimeValid(curGetTime)) {
                return;
            }

            SharePrefUtils.setLongParam(mContext, "ssjj_rn", getSpKey(uid, "guest_first_play_time"), curGetTime);

        } else {
            LogUtil.i(TAG, "进入游客清缓存函数，当前时间：" + TimeUtils.getDateString(curGetTime) +
                    "，首登时间：" + TimeUtils.getDateString(userFirstPlayTime));
            // With a gap of 15 the window spans 1296000 units. Once it has passed, the timing keys
            // are reset and the window restarts at the current time.
            if ((curGetTime - userFirstPlayTime) >= timeLimit.visitorGap * 24 * 60 * 60) {

                LogUtil.e(TAG, "游客登录超过15天，清除游客玩家游戏时间");

                SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "remain_play_time"), -1);

                SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "guest_first_play_time"), curGetTime);

                SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "oneline_time"), 0);

                SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "report_time"), 0);

                SharePrefUtils.setLongParam(context, "ssjj_rn", getSpKey(uid, "report_failed_count"), 0);

            }
        }
    }

    @Override
    protected String getUserType() {
        return "guest";
    }

    @Override
    void refreshCount() {
        mCurPlayOnlineTime += mPeriodTime;
        mForegroundCount += mPeriodTime;
        mReportCount += mPeriodTime;
        mRecordLocalTime += mPeriodTime;
    }

    @Override
    public void run() {
        super.run();

        if (!isFirstEnterRun) {

            if (isNeedCountPlayTime()) {
                refreshCount();

                // A zero allowance stops the checks, but the counts above have already advanced.
                if (mUserCanPlayTime <= 0) {
                    LogUtil.e(TAG, "服务器可玩时长有误，不启动防沉迷" + mCurRemainPlayTime);
                    return;
                }

                if (isNeedRecordTime()) {
                    recordTime(mContext, mUid, getCurTime(), getRemainPlayGameTime(), mReportCount, mReportFailedCount, getCureOnLineTime());
                    mRecordLocalTime = 0;
                }

                checkIfNeedBanPlay(true);

            } else {
                LogUtil.i(TAG, "不用计时状态..." + mBackgroundCount);
                refreshBackgroundCount();
            }
        } else {
            LogUtil.e(TAG, "首次进入计时器，判断当前游戏时间和时段是否非法");
            // The first tick checks the restored state without counting, so a guest with no time
            // left is reported at once.
            checkIfNeedBanPlay(true);
            isFirstEnterRun = false;
        }
    }

}
