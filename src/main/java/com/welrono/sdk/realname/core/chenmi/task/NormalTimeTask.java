/*
 * Runs the per-tick play-time checks for users of type "normal", on top of BaseTimeTask's shared
 * counters and reporting. The constructor sets the allowance from timeLimit.playTime. The first
 * run() refreshes server time and checks the ban window. Every later run() either advances the
 * counting, reporting and local recording and then rechecks the ban, or only advances the
 * background counter. checkPlayBanTime returns false while the current time lies inside the
 * configured start–end window. It also raises a single warning dialog when the window is at most
 * 600 seconds away.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.TimeUtils;

public class NormalTimeTask extends BaseTimeTask {

    /**
     * Set after the first warning dialog and never cleared here, so each task instance shows that
     * warning at most once.
     */
    private boolean isShowBanTimeTipDialog = false;

    public NormalTimeTask(Context context, RealNameConfigAbs.TimeLimit timeLimit, String uid, long currentServerTime) {
        super(context, timeLimit, uid, currentServerTime);
        // The allowance is timeLimit.playTime scaled by 60, so 90 becomes 5400; the 60L keeps the
        // product in long arithmetic.
        long playTime = timeLimit.playTime * 60L;
        setUseCanPlayTime(playTime);
        LogUtil.i("chenMiTask", "===============普通模式防沉迷 :" + uid + "===============");
    }

    @Override
    protected String getUserType() {
        return "normal";
    }

    @Override
    public void run() {
        super.run();
        // The first tick only syncs the time and checks the ban with false; counting, reporting
        // and recording start from the second tick, with true.
        if (isFirstEnterRun) {
            LogUtil.e("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            //刷新服务器时间
            querySeverTime();
            //首次进入，先判断能否游戏
            checkIfNeedBanPlay(false);
            // Cleared so every later tick takes the counting branch.
            isFirstEnterRun = false;
        } else {
            //玩家可游戏时间判断及更新
            if (isNeedCountPlayTime()) {
                refreshCount();
                // A non-positive allowance ends the tick before reporting, recording or the ban
                // check run.
                if (mUserCanPlayTime <= 0) {
                    LogUtil.e("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + mCurRemainPlayTime);
                    return;
                }
                // 上传玩家游戏时长
                if (isNeedReportPlayTime()) {
                    upLoadPlayGameTime();
                    // Reset after the upload, so the recordTime call below stores a report count
                    // of 0 on the tick that uploaded.
                    mReportCount = 0;
                }
                // 记录玩家游戏时长
                if (isNeedRecordTime()) {
                    recordTime(mContext, mUid, getCurTime(), getRemainPlayGameTime(), mReportCount, mReportFailedCount, getCureOnLineTime());
                    mRecordLocalTime = 0;
                }
                // The ban check runs after the report and the local record, so both hold this
                // tick's counts even if play gets banned now.
                checkIfNeedBanPlay(true);
            } else {
                LogUtil.i("chenMiTask", "不用计时状态.." + mBackgroundCount);
                // While not counting, only the background counter moves, and no ban check is made.
                refreshBackgroundCount();
            }
        }
    }

    private void showBanTimeTipDialog(Context context) {
        if (!isShowBanTimeTipDialog) {
            LogUtil.e("chenMiTask", "提示玩家游戏时间段仅剩下10分钟 2");
            // The warning text is tip number 4 from RealNameControl.
            String tipText = RealNameControl.getInstance().getTipByIndex(4);
            showTipDialog(context, tipText);
            isShowBanTimeTipDialog = true;
        }
    }

    @Override
    protected boolean checkPlayBanTime(RealNameConfigAbs.TimeLimit timeLimit) {
        String startTime = timeLimit.startTime;
        String endTime = timeLimit.endTime;
        // An empty startTime means there is no window, so play is allowed; true means allowed and
        // false means banned.
        if (TextUtils.isEmpty(startTime)) {
            return true;
        }
        try {
            // getCurTime() is in seconds, hence the *1000 and /1000 around the date helpers. Both
            // window ends are pinned to today's date.
            String curDate = TimeUtils.getDateString(getCurTime() * 1000);
            String mStartTime = curDate + " " + startTime;
            String mEndTime = curDate + " " + endTime;
            long startTimes = TimeUtils.strToDateMinute(mStartTime).getTime() / 1000;
            long endTimes = TimeUtils.strToDateMinute(mEndTime).getTime() / 1000;
            //如果结束时间在开始时间之前，即跨一天，则开始时间要在第一天，结束时间要在第二天
            if ((endTimes - startTimes) < 0) {
                // Adding one day to today's end time yields tomorrow's date for the upper bound of
                // the second part.
                String tomorrowDate = TimeUtils.getDateString((endTimes+24*3600)*1000);//防沉迷结束时间为下一天
                String mStartTime1 = curDate + " 00:00";
                String mEndTime1 = curDate + " " + endTime;//第一个禁止时间段 当前天的00：00到当天的结束时间 如 (00：00-00：30)
                String mStartTime2 = curDate + " " + startTime;
                String mEndTime2 = tomorrowDate + " 00:00";//第二个禁止时间段 当前天的开始时间到第二天的00:00   如 (18:00-24:00)
                long startToday1 = TimeUtils.strToDateMinute(mStartTime1).getTime() / 1000;
                long endToday1 = TimeUtils.strToDateMinute(mEndTime1).getTime() / 1000;
                long startToday2 = TimeUtils.strToDateMinute(mStartTime2).getTime() / 1000;
                long endToday2 = TimeUtils.strToDateMinute(mEndTime2).getTime() / 1000;
                LogUtil.i("chenMiTask", "禁止时间段1：" + mStartTime1 + "," + startToday1 + "，结束时间：" + TimeUtils.getDateString(endToday1) + "," + endToday1);
                LogUtil.i("chenMiTask", "禁止时间段2:" + mStartTime2 + "," + startToday2 + ",结束时间：" + TimeUtils.getDateString(endToday2) + "," + endToday2);
                //需要禁止玩游戏的时间段
                long curTime = getCurTime();
                // Both bounds are inclusive, so the exact end minute still counts as banned.
                if ((curTime >= startToday1 && curTime <= endToday1)
                || (curTime >= startToday2 && curTime <= endToday2)) {
                    LogUtil.e("chenMiTask", "不在规定时间玩游戏:" + TimeUtils.getTimeToString(curTime));
                    return false;
                }
                //判断禁止时间段开始剩下10分钟，提示玩家
                long t1 = startToday1 - curTime;
                //刷新计时，弹框，值大于0并且小于提前提醒时间，即弹框
                if (t1 <= 10*60 && t1 > 0) {
                    showBanTimeTipDialog(mContext);
                }
                long t2 = startToday2 - curTime;
                //刷新计时，弹框，值大于0并且小于提前提醒时间，即弹框
                if (t2 <= 10*60 && t2 > 0) {
                    showBanTimeTipDialog(mContext);
                }
                return true;
            } else {
                LogUtil.i("chenMiTask", "禁止玩时间段开始时间：" + mStartTime + "," + startTimes + ",结束时间：" + TimeUtils.getDateString(endTimes) + "," + endTimes);
                long curTime = getCurTime();
                // This is a same-day window such as 12:00–14:00, where play is allowed outside it.
                // At 11:55, t = 300, so the warning shows and true is returned.
                if (curTime < startTimes || curTime > endTimes) {
                    long t = startTimes - curTime;
                    //刷新计时，弹框，值大于0并且小于提前提醒时间，即弹框
                    if (t <= 10*60 && t > 0) {
                        showBanTimeTipDialog(mContext);
                    }
                    return true;
                } else {
                    LogUtil.e("chenMiTask", "不在规定时间玩游戏:" + TimeUtils.getTimeToString(curTime));
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure, including an empty or malformed endTime, falls through to allowing
        // play.
        return true;
    }
}
