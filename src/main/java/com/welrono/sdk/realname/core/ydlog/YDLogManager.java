/*
 * Records real-name dialog statistics as log lines. A single shared instance remembers which
 * EventTag each key belongs to, and each event becomes one LogUtil line of the form
 * key|tag|action|extra.
 */
package com.welrono.sdk.realname.core.ydlog;

import com.welrono.sdk.realname.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名制弹窗的统计事件，每个事件写一行日志
 */
public class YDLogManager {

    public enum EventTag {
        CZ_LIMIT, ADDICTION_FORCE, ADDICTION_UNFORCE, REALNAME_LOGIN_FORCE, REALNAME_LOGIN_UNFORCE,
        REALNAME_ADDICTION_FORCE, REALNAME_ADDICTION_UNFORCE, REALNAME_PAY_FORCE, REALNAME_PAY_UNFORCE,
        REALNAME_MODIFY, REALNAME_ATHOR
    }

    public enum EventAction {
        SHOW, DISMISS_AUTO, LATER_CLICK, ENTER_CLICK, AUTH_CLICK, CANCEL_CLICK, MODIFY_CLICK, EXIT_CLICK,
        SAVE_CLICK, SAVE_FAIL, SAVE_SUCC
    }

    private static final YDLogManager INSTANCE = new YDLogManager();

    /**
     * Filled by setEventTag; a later call with the same key replaces its tag. It is a plain
     * HashMap with no locking.
     */
    private final Map<String, EventTag> mTags = new HashMap<>();

    public static YDLogManager getInstance() {
        return INSTANCE;
    }

    public void setEventTag(String key, EventTag tag) {
        mTags.put(key, tag);
    }

    public void logCustomEvent(String key, EventAction action, String extra) {
        // If setEventTag was never called for the key, the tag is null and is printed as such. For
        // example, key k with SHOW and extra x logs "k|null|SHOW|x".
        logCustomEvent(key, mTags.get(key), action, extra);
    }

    public void logCustomEvent(String key, EventTag tag, EventAction action, String extra) {
        LogUtil.i("ydlog", key + "|" + tag + "|" + action + "|" + extra);
    }
}
