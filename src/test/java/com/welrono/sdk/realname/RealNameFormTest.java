/*
 * These tests exercise the identity form that the real-name check opens. fill types a name and an
 * ID and clicks save. successTip waits for the form to close and a tip dialog to open. Each test
 * then checks the toast or tip, needAuth and getIsAdult as stored for the activity, whether the
 * anti-addiction timer is running, and the codes given to the callbacks. Bad input is caught
 * locally, while a refused or accepted identity depends on the server's reply and its award
 * setting.
 */
package com.welrono.sdk.realname;

import static com.welrono.sdk.TestSupport.allText;
import static com.welrono.sdk.TestSupport.await;
import static com.welrono.sdk.TestSupport.click;
import static com.welrono.sdk.TestSupport.latestDialog;
import static com.welrono.sdk.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;

import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RealNameFormTest extends RealNameTestBase {

    /**
     * Always uses the manager's current form, so a call that replaces the form must come before
     * fill.
     */
    RealNameDialog fill(String name, String idc) {
        RealNameDialog form = manager.mRealNameDialog;
        form.nameEdit.setText(name);
        form.idEdit.setText(idc);
        click(form.nameEdit.getRootView(), "保存");
        return form;
    }

    /** The tip shown after the form closed. */
    String successTip(RealNameDialog form) throws Exception {
        // Both conditions are needed: the form closes before the tip dialog opens, and
        // latestDialog is still the form until then.
        await(() -> !form.isShowing() && latestDialog().isShowing());
        Dialog tip = latestDialog();
        return allText(tip);
    }

    @Test
    public void badInputGivesItsToastAndSendsNothing() throws Exception {
        loginCheck("f1", 0, false);
        String valid = id("19900101");
        // Run in order on the same form: empty name, empty ID, a non-Han name, a 17-character ID,
        // a valid ID whose last character is changed so it never matches the check character, and
        // the server's sample ID, which gets its own toast.
        String[][] cases = {
                {"", id("19900101"), "请输入姓名"},
                {"张三", "", "请输入身份证号"},
                {"Tom", id("19900101"), "请输入正确格式的姓名"},
                {"张三", "11010119900101123", "身份证号码长度应该为18位"},
                {"张三", valid.substring(0, 17) + (valid.endsWith("1") ? "2" : "1"), "身份证无效，不是合法的身份证号码"},
                {"张三", server.realName.exampleId, "请输入正确的身份证号"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // Lets any pending work run, so the assertions also show that no request closed the form
        // or changed needAuth.
        settle();
        assertTrue(manager.mRealNameDialog.isShowing());
        assertTrue(RealNameManager.needAuth(activity));
    }

    @Test
    public void adultIsVerifiedWithTheAwardTip() throws Exception {
        loginCheck("f2", 0, false);
        String tip = successTip(fill("张三", id("19900101")));
        assertTrue(tip.contains("您的实名认证信息已认证成功！"));
        assertTrue(tip.contains("请到游戏内领取您的实名认证奖励礼包！"));
        assertEquals(Integer.valueOf(1), states.get(states.size() - 1));
        assertFalse(RealNameManager.needAuth(activity));
        assertTrue(RealNameManager.getIsAdult(activity));
        assertFalse(timerRunning());
    }

    @Test
    public void minorIsVerifiedWithTheMinorNoticeAndTheTimer() throws Exception {
        // With this award status the success tip should leave out the award line.
        server.realName.awardStatus = "0";
        loginCheck("f3", 0, false);
        String tip = successTip(fill("张三", id("20100101")));
        assertTrue(tip.contains("未成年人"));
        assertFalse(tip.contains("奖励礼包"));
        assertFalse(RealNameManager.getIsAdult(activity));
        assertTrue(timerRunning());
    }

    @Test
    public void refusedIdGivesTheFailureToastAndTheFormStays() throws Exception {
        // The same ID is first stored for another uid, and the server is expected to refuse it for
        // this player.
        verifyOnServer("other", id("19900101"));
        loginCheck("f4", 0, false);
        RealNameDialog form = fill("张三", id("19900101"));
        await(() -> "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登".equals(toast()));
        assertTrue(form.isShowing());
        assertTrue(RealNameManager.needAuth(activity));
    }

    @Test
    public void laterClosesTheFormWithTheCancelCodeOfItsSource() throws Exception {
        loginCheck("f5", 0, false);
        RealNameDialog form = manager.mRealNameDialog;
        click(form.nameEdit.getRootView(), "稍后认证");
        assertFalse(form.isShowing());
        // Putting off the form at login leaves the player unverified, so the anti-addiction timer
        // starts.
        assertTrue(timerRunning());

        // Opened with the source "chenmi", the form reports CHEN_MI_CANCEL_REAL_NAME to the
        // callback when put off, and the code depends on that source.
        manager.showRealNameDialog(activity, 1, "chenmi", 0, callBack);
        click(manager.mRealNameDialog.nameEdit.getRootView(), "稍后认证");
        assertEquals(RealNameManager.CHEN_MI_CANCEL_REAL_NAME, results.get(0));
    }

    @Test
    public void accountSetEntriesOpenTheForm() throws Exception {
        loginCheck("f6", 0, false);
        // Putting off the form opened this way reports nothing to the callback, as the empty
        // results show.
        manager.showRealNameDialogFromAccountSet(activity, callBack);
        click(manager.mRealNameDialog.nameEdit.getRootView(), "稍后认证");
        assertTrue(results.isEmpty());
        RealNameManager.realNameFormAccountSet(activity, callBack);
        fill("张三", id("19900101"));
        await(() -> !results.isEmpty());
        assertEquals(7, results.get(0));
        // Lets later events run, to show the save is reported exactly once with code 7.
        settle();
        assertEquals(1, results.size());
    }

    @Test
    public void typedIdentityStaysOutOfTheDebugLog() throws Exception {
        // The test expects debug logging to be on while this file exists, since it asserts that
        // some log lines were written.
        File debug = new File(Environment.getExternalStorageDirectory(), "fnsdk_real.debug");
        debug.getParentFile().mkdirs();
        debug.createNewFile();
        try {
            loginCheck("f7", 0, false);
            String idc = id("19900101");
            manager.mRealNameDialog.idEdit.setText(idc);
            assertFalse(ShadowLog.getLogs().isEmpty());
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(item.msg, item.msg.contains(idc));
            }
        } finally {
            debug.delete();
            // After the file is deleted LogUtil is initialised again, so later tests do not keep
            // this test's logging state.
            LogUtil.init(activity);
        }
    }
}
