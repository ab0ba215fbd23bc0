/*
 * These tests cover what happens at login in the real-name flow, as seen through the states that
 * IRealNameCallBack receives and the dialogs and timer that follow. The outcome depends on whether
 * the player is verified, adult, minor or a guest, and on the server's login and anti-addiction
 * settings. The last tests check that logout reaches the host SDK's user listener and that release
 * and dimissAllDialog close everything.
 */
package com.welrono.sdk.realname;

import static com.welrono.sdk.TestSupport.allText;
import static com.welrono.sdk.TestSupport.findText;
import static com.welrono.sdk.TestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrono.fnsdk.core.SsjjFNSDK;
import com.welrono.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest extends RealNameTestBase {

    @Test
    public void statusIsReportedAtOnceAfterInit() throws Exception {
        init("s1", 0, false);
        // init alone reports -1 at once, as soon as the callback is set.
        assertEquals(Arrays.asList(-1), states);
        RealNameManager.saveNeedAuth(activity, false);
        // Setting a new callback reports the stored status to it straight away. The code is
        // multiplied by 10 so that this entry can be told apart, and after saveNeedAuth(false) it
        // reads 10.
        manager.setIRealNameCallBack(new IRealNameCallBack() {
            public void onRealNameCallback(int code, String msg, java.util.Map data) {
                states.add(code * 10);
            }
        });
        assertEquals(Integer.valueOf(10), states.get(1));
    }

    @Test
    public void unverifiedPlayerGetsTheFormThatMode2CannotClose() throws Exception {
        loginCheck("u1", 0, false);
        // Two -1 reports: one from setting the callback in init, then one from the login check.
        assertEquals(Arrays.asList(-1, -1), states);
        assertTrue(manager.mRealNameDialog.isShowing());
        assertNotNull(findText(manager.mRealNameDialog.nameEdit.getRootView(), "稍后认证"));
        assertFalse(timerRunning());

        // With the server's login setting at 2 the form no longer offers the button to put it off.
        server.realName.login = 2;
        loginCheck("u2", 0, false);
        assertTrue(manager.mRealNameDialog.isShowing());
        assertNull(findText(manager.mRealNameDialog.nameEdit.getRootView(), "稍后认证"));
    }

    @Test
    public void verifiedAdultIsStoredAsAdultAndPlaysFreely() throws Exception {
        verifyOnServer("a1", id("19900101"));
        loginCheck("a1", 0, false);
        assertEquals(Integer.valueOf(1), states.get(states.size() - 1));
        assertTrue(RealNameManager.getIsAdult(activity));
        assertFalse(RealNameManager.needAuth(activity));
        assertNull(manager.mRealNameDialog);
        assertFalse(timerRunning());
    }

    @Test
    public void verifiedMinorAndUnverifiedPlayerWithAntiAddictionStartTheTimer() throws Exception {
        verifyOnServer("m1", id("20100101"));
        loginCheck("m1", 0, false);
        assertEquals(Integer.valueOf(1), states.get(states.size() - 1));
        assertFalse(RealNameManager.getIsAdult(activity));
        assertTrue(timerRunning());

        // With the server's login setting at 0, an unverified player gets no form, yet the timer
        // still runs.
        server.realName.login = 0;
        loginCheck("n1", 0, false);
        assertEquals(Integer.valueOf(-1), states.get(states.size() - 1));
        assertNull(manager.mRealNameDialog);
        assertTrue(timerRunning());
    }

    @Test
    public void guestGetsTheGuestTipAndTheGuestTimer() throws Exception {
        loginCheck("g1", 0, true);
        assertTrue(RealNameManager.getIsTemp(activity));
        assertTrue(allText(latestDialog()).contains("进入游戏试玩"));
        assertTrue(timerRunning());
    }

    @Test
    public void logoutReachesTheHostSdkListener() {
        final boolean[] loggedOut = {false};
        // Stands in for the game's listener, so the test can see logout reach the host SDK.
        SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
            public void onLogout() {
                loggedOut[0] = true;
            }
        });
        manager.logoutFromFN();
        assertTrue(loggedOut[0]);
    }

    @Test
    public void releaseClosesDialogsAndStopsTheTimer() throws Exception {
        loginCheck("g2", 0, true);
        assertTrue(latestDialog().isShowing());
        // A guest login leaves the guest tip open, so release must close it as well as stop the
        // timer.
        manager.release();
        assertFalse(latestDialog().isShowing());
        assertFalse(timerRunning());
        loginCheck("u3", 0, false);
        // dimissAllDialog also clears the form reference, not just hides the dialog.
        manager.dimissAllDialog();
        assertNull(manager.mRealNameDialog);
        assertFalse(latestDialog().isShowing());
    }
}
