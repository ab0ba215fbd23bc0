/*
 * Handles the result of a play-time report request on behalf of one BaseTimeTask, reading and
 * writing that task's fields directly. A success tagged "record_online_time" has its body parsed.
 * The task's cached local records are then cleared, and its server time and online play time are
 * resynced. A failure only increments the task's failure counter, which NormalTimeTask later
 * stores through recordTime.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import com.welrono.sdk.realname.IRealResultCallback;
import com.welrono.sdk.realname.core.chenmi.data.RecordTimeEntry;
import com.welrono.sdk.realname.utils.LogUtil;
import com.welrono.sdk.realname.utils.TimeUtils;

/**
 * 上报游戏时长回调
 */
class RecordTimeCallback implements IRealResultCallback {

    final BaseTimeTask task;

    RecordTimeCallback(BaseTimeTask task) {
        this.task = task;
    }

    public void handleRecordTimeResult(int code, String msg, String what, String result) {
        // Results with any other tag, or a body that parses to null, leave the task untouched.
        if ("record_online_time".equals(what)) {
            RecordTimeEntry recordTimeEntry = new RecordTimeEntry().parse(result);
            if (recordTimeEntry != null) {
                LogUtil.i("chenMiTask", "上传服务器成功，刷新时间，" + TimeUtils.getTimeToString(Long.valueOf(recordTimeEntry.getSeverTime())) + "," + recordTimeEntry.getOnlineTime());
                // 上报成功清除本地缓存
                task.cleanDirtyCache(task.mContext, task.mTimeLimit, Long.valueOf(recordTimeEntry.getSeverTime()), task.mUid);
                // 刷新服务器时间，刷新游戏时间
                task.refreshServerTime(recordTimeEntry.getSeverTime());
                // The online time from the server replaces the locally counted time, while the
                // user's allowance stays unchanged.
                task.refreshGameTime(recordTimeEntry.getOnlineTime(), task.mUserCanPlayTime);
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        task.mReportFailedCount += 1;
        LogUtil.e("chenMiTask", "请求统计时长接口失败：code" + code + ",msg:" + msg + ",ReportFailCount:" + task.mReportFailedCount);
    }

    @Override
    public void onSuccess(int code, String msg, String what, Object result) {
        // The result must be a String; any other type throws ClassCastException here.
        handleRecordTimeResult(code, msg, what, (String) result);
    }
}
