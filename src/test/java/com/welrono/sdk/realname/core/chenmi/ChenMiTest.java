/*
 * Tests the anti-addiction timer by building time tasks the way the manager does and advancing
 * them one tick at a time with direct run() calls. Each check looks at the codes and maps the
 * game's listener receives and at the dialogs that appear. Each test first sets the stub server's
 * limits, then calls start() for a player, then ticks. start() must come before task(), because
 * task() reads the config that loading fills. codes and data collect every callback in order, and
 * only the tests themselves clear them.
 */
package com.welrono.sdk.realname.core.chenmi;

import static com.welrono.sdk.TestSupport.allText;
import static com.welrono.sdk.TestSupport.await;
import static com.welrono.sdk.TestSupport.click;
import static com.welrono.sdk.TestSupport.findInput;
import static com.welrono.sdk.TestSupport.latestDialog;
import static com.welrono.sdk.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.welrono.sdk.realname.IPlayChenMiListener;
import com.welrono.sdk.realname.IRealResultCallback;
import com.welrono.sdk.realname.RealNameTestBase;
import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.task.BaseTimeTask;
import com.welrono.sdk.realname.core.chenmi.task.GuestTimeTask;
import com.welrono.sdk.realname.core.chenmi.task.NormalTimeTask;
import com.welrono.sdk.realname.core.ui.dialog.ChenMiTipDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric simulates the activity, the dialogs and the main looper, so the tests can drain
 * posted UI work themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChenMiTest extends RealNameTestBase {

    /**
     * The time values are in seconds, matching the times passed to the tasks and to the server's
     * setTime.
     */
    static final long HOUR = 3600;
    static final long DAY = 24 * HOUR;

    /**
     * codes and data line up index by index, so data.get(codes.indexOf(13)) is the map sent with
     * code 13; JUnit makes a fresh instance per test, so they start empty.
     */
    final List<Integer> codes = new ArrayList<>();
    final List<Map<String, String>> data = new ArrayList<>();
    /**
     * This is the value the listener returns, and the tests expect no SDK dialog while it is
     * false.
     */
    boolean sdkDialog = true;

    /** The game's listener, and the server's settings and the player's status loaded as the login check does. */
    void start(String uid, boolean isTemp) throws Exception {
        init(uid, 0, isTemp);
        manager.setChenMiListener(new IPlayChenMiListener() {
            public boolean onChenMiCallback(int code, String msg, Map<String, String> map) {
                codes.add(code);
                data.add(map);
                return sdkDialog;
            }
        });
        // Each callback adds one entry, whether a result or a failure message, so the wait ends
        // once both loads have answered, even when one fails.
        List<Object> done = new ArrayList<>();
        ICallBack loaded = new ICallBack() {
            public void onStart() {
            }

            public void onSuccess(Object result) {
                done.add(result);
            }

            public void onNetWorkFail(String msg) {
                done.add(msg);
            }
        };
        RealNameControl.getInstance().getConfigLogin(activity, loaded);
        RealNameControl.getInstance().fetchRealNameInfo(activity, loaded);
        await(() -> done.size() == 2);
    }

    /** The time task as ChenMiManager.startGameOnLineTimer builds it, starting at time. */
    BaseTimeTask task(String type, String uid, long time) {
        // This is only set once start() has loaded the config; called earlier, the field chain
        // would fail.
        RealNameConfigAbs.TimeLimit limit = RealNameControl.getInstance().getConfig().mTimeLimit;
        BaseTimeTask task = "guest".equals(type) ? new GuestTimeTask(activity, limit, uid, time) : new NormalTimeTask(activity, limit, uid, time);
        task.setIChenMiListener(new ChenMiTimeListener(ChenMiManager.getInstance(), uid, type, limit));
        // The tick counts in the tests fit 5 seconds per run(): 10 minutes is 600 seconds, or
        // about 120 ticks.
        task.setTimerPeriod(5);
        task.setReportTime(RealNameControl.getInstance().getConfig().recordGapTime);
        return task;
    }

    /** Runs ticks until the listener hears code; returns the ticks taken, or -1. */
    int ticksUntil(BaseTimeTask task, int code, int max) {
        // Counting starts at 1, so the return is the number of run() calls, including the one that
        // produced the code.
        for (int i = 1; i <= max; i++) {
            task.run();
            // Draining the main looper lets posted callbacks and dialogs run before codes is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            // codes keeps every earlier call's codes, so a stale hit returns at once; callers
            // clear codes between independent runs.
            if (codes.contains(code)) {
                return i;
            }
        }
        return -1;
    }

    long at(String hhmm) {
        String[] parts = hhmm.split(":");
        // For example, at("07:59") is NOON - 43200 + 25200 + 3540 = NOON - 14460.
        return NOON - 12 * HOUR + Long.parseLong(parts[0]) * HOUR + Long.parseLong(parts[1]) * 60;
    }

    @Test
    public void nightWindowStopsPlayWithTenAndTheDialogWhenAllowed() throws Exception {
        start("c1", false);
        // When the listener returns false, the ban code still arrives but no SDK dialog is
        // expected.
        sdkDialog = false;
        assertEquals(1, ticksUntil(task("normal", "c1", at("23:00")), 10, 1));
        assertEquals("c1", data.get(0).get("uid"));
        // 90 is the stub server's default playMinutes, sent back in the map.
        assertEquals("90", data.get(0).get("playTime"));
        assertNull(latestDialog());
        sdkDialog = true;
        ticksUntil(task("normal", "c1", at("23:00")), 10, 1);
        String text = allText(latestDialog());
        assertTrue(text.contains("防沉迷提醒") && text.contains("之间无法进行游戏"));
        // With no listener set, the SDK's own dialog is still expected. The old dialog is
        // dismissed first so that isShowing can only pass for a new one.
        manager.setChenMiListener(null);
        latestDialog().dismiss();
        task("normal", "c1", at("23:00")).run();
        settle();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void banWindowCrossesMidnight() throws Exception {
        start("c2", false);
        // The cases cover both sides of midnight and the minutes just inside and outside 22:00 and
        // 08:00.
        String[][] cases = {{"23:30", "ban"}, {"00:10", "ban"}, {"07:59", "ban"}, {"08:01", "play"}, {"12:00", "play"}, {"21:59", "play"}};
        for (String[] c : cases) {
            codes.clear();
            // c[0] names the failing time. Codes are cleared first so that an earlier ban does not
            // make later cases return 1.
            assertEquals(c[0], "ban".equals(c[1]) ? 1 : -1, ticksUntil(task("normal", "c2", at(c[0])), 10, 1));
        }
    }

    @Test
    public void dailyTimeRunsOutWithTwelveAfterTheBanner() throws Exception {
        server.realName.playMinutes = 10;
        server.realName.recordGapMinutes = 60;
        start("c3", false);
        BaseTimeTask task = task("normal", "c3", NOON);
        // After two ticks, code 12 has not come, but a ten-minutes-left banner has shown.
        assertEquals(-1, ticksUntil(task, 12, 2));
        Dialog banner = latestDialog();
        assertTrue(allText(banner).contains("还有10分钟即将下线"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(banner.isShowing());
        // 119 more ticks make 121 in all before code 12, after the banner has closed itself within
        // 5 seconds.
        assertEquals(119, ticksUntil(task, 12, 200));
        assertTrue(allText(latestDialog()).contains("累计在线时长超过3个小时"));
        assertTrue(latestDialog() != banner);

        // A tip dialog on its own is still showing after 4 seconds and gone after 5.
        new ChenMiTipDialog.Builder().context(activity).build().show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(latestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void playTimeIsSavedAndRestoredTheSameDayAndStartsFreshTheNext() throws Exception {
        server.realName.playMinutes = 10;
        server.realName.recordGapMinutes = 60;
        start("c4", false);
        // 49 ticks stay under the roughly 121 needed, so no 12 arrives and codes needs no clear
        // before the next run.
        ticksUntil(task("normal", "c4", NOON), 12, 49);
        // A new task 300 seconds later the same day needs only 73 more ticks (49 + 73 = 122), so
        // the earlier play counted. The next day needs the full 121 again.
        assertEquals(73, ticksUntil(task("normal", "c4", NOON + 300), 12, 200));
        codes.clear();
        assertEquals(121, ticksUntil(task("normal", "c4", NOON + DAY), 12, 200));
    }

    @Test
    public void onlineTimeIsReportedAndTheClockResyncs() throws Exception {
        // A one-minute gap makes the task report to the server within the ticks below.
        server.realName.recordGapMinutes = 1;
        start("c5", false);
        BaseTimeTask task = task("normal", "c5", NOON);
        // The server's clock jumps to 21:52 while the task began at NOON. The ban dialog that
        // follows shows that the task took the server time from a report.
        server.realName.setTime(at("21:52"));
        // Code 0 is only a target, so this runs up to 14 ticks.
        ticksUntil(task, 0, 14);
        settle();
        ticksUntil(task, 0, 1);
        assertTrue(allText(latestDialog()).contains("在22：00至8：00之间无法进行游戏"));
        List<String> replies = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        // In the stub server, isRecord 0 reads the day's total without adding to it; 1 is one
        // report of the one-minute gap.
        query.put("isRecord", "0");
        ChenMiManager.getInstance().getRealNameDataProvider().getData("record_online_time", query, new IRealResultCallback() {
            public void onFail(int code, String msg) {
            }

            public void onSuccess(int code, String msg, String what, Object result) {
                replies.add((String) result);
            }
        });
        await(() -> !replies.isEmpty());
        assertEquals(1, new JSONObject(replies.get(0)).getInt("online_time"));
    }

    @Test
    public void guestHourRunsOutAndResetsAfterTheGapDays() throws Exception {
        // 0.05 hours is 3 minutes, or 36 ticks, and code 12 is expected on the 37th.
        server.realName.visitorPlayHours = 0.05;
        start("g1", true);
        assertEquals(37, ticksUntil(task("guest", "g1", NOON), 12, 100));
        assertTrue(allText(latestDialog()).contains("游客账号每日仅可使用"));
        codes.clear();
        // The next day the guest is still out of time at the first tick. After 15 days, the stub's
        // default visitorGapDays, the full time is back.
        assertEquals(1, ticksUntil(task("guest", "g1", NOON + DAY), 12, 100));
        codes.clear();
        assertEquals(37, ticksUntil(task("guest", "g1", NOON + 15 * DAY), 12, 100));
    }

    @Test
    public void pausedGameCountsNoTime() throws Exception {
        server.realName.playMinutes = 10;
        server.realName.recordGapMinutes = 60;
        start("c6", false);
        BaseTimeTask task = task("normal", "c6", NOON);
        // While paused, 200 ticks count nothing; after resume the full 120 are still needed.
        manager.onPause();
        assertEquals(-1, ticksUntil(task, 12, 200));
        manager.onResume();
        assertEquals(120, ticksUntil(task, 12, 200));
    }

    /** Opens the blocking dialog for a player whose time ran out. */
    Dialog blocked(String type, String uid) throws Exception {
        // Clearing lets the check below see only this call's codes.
        codes.clear();
        data.clear();
        ticksUntil(task(type, uid, at("23:00")), 10, 1);
        if (!codes.contains(10)) {
            // If the night window gave no code 10, the day's time is run out from NOON instead.
            ticksUntil(task(type, uid, NOON), 12, 100);
        }
        return latestDialog();
    }

    @Test
    public void blockingDialogButtonsReportTheirCodes() throws Exception {
        server.realName.visitorPlayHours = 0.05;
        start("g2", true);
        click(blocked("guest", "g2"), "退出登录");
        assertTrue(codes.contains(-13));
        assertFalse(latestDialog().isShowing());
        click(blocked("guest", "g2"), "稍后认证");
        // Each button's code is the last one heard: 14 for later, and -14 for later on the form
        // that 立即身份认证 opens.
        assertEquals(14, (int) codes.get(codes.size() - 1));
        click(blocked("guest", "g2"), "立即身份认证");
        click(latestDialog(), "稍后认证");
        assertEquals(-14, (int) codes.get(codes.size() - 1));
        click(blocked("guest", "g2"), "立即身份认证");
        android.view.View form = latestDialog().getWindow().getDecorView();
        findInput(form, "请输入真实姓名").setText("张三");
        // Saving the form is expected to give code 13, with the map's age taken from the entered
        // birth date.
        findInput(form, "请输入身份证号码").setText(id("20140101"));
        click(form, "保存");
        await(() -> codes.contains(13));
        assertEquals("12", data.get(codes.indexOf(13)).get("age"));
        // c7 is not a guest, so its blocking dialog offers 完善身份信息 instead.
        start("c7", false);
        click(blocked("normal", "c7"), "完善身份信息");
        click(latestDialog(), "稍后认证");
        assertEquals(14, (int) codes.get(codes.size() - 1));
    }
}
