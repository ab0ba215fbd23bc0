/*
 * Handles a provider answer that carries server and online time. Failures are only logged, and a
 * parsed entry updates the task's timing.
 */
package com.welrono.sdk.realname.core.chenmi.task;

import com.welrono.sdk.realname.IRealResultCallback;
import com.welrono.sdk.realname.core.chenmi.data.RecordTimeEntry;
import com.welrono.sdk.realname.utils.LogUtil;

/**
 * 查询服务器时间的应答：用服务器时间和在线时长校准计时器，不清除缓存
 */
class ServerTimeCallback implements IRealResultCallback {
    final BaseTimeTask task;

    ServerTimeCallback(BaseTimeTask task) {
        this.task = task;
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtil.e("chenMiTask", "查询服务器时间失败：code" + code + ",msg:" + msg);
    }

    @Override
    public void onSuccess(int code, String msg, String what, Object result) {
        RecordTimeEntry recordTimeEntry = new RecordTimeEntry().parse((String) result);
        // A null parse result leaves the task untouched. Otherwise the server time is refreshed
        // first, then the game time, against the task's current mUserCanPlayTime.
        if (recordTimeEntry != null) {
            task.refreshServerTime(recordTimeEntry.getSeverTime());
            task.refreshGameTime(recordTimeEntry.getOnlineTime(), task.mUserCanPlayTime);
        }
    }
}
