/*
 * These tests cover the real-name check before a payment. Each test logs a player in through
 * loginCheck (some first store an identity on the server), calls checkPayRealName through pay,
 * then answers any dialog by clicking its button text. The results list, which ICallBack fills in
 * call order, shows whether the payment was allowed or refused. The dialogs differ for adults,
 * unverified players, guests under each login mode, and minors.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayCheckTest extends RealNameTestBase {

    /**
     * settle lets the server reply and any dialog it triggers appear before the test inspects
     * them.
     */
    void pay(int cents) throws Exception {
        manager.checkPayRealName(cents, callBack);
        settle();
    }

    @Test
    public void adultPaysWithoutADialog() throws Exception {
        verifyOnServer("p1", id("19900101"));
        loginCheck("p1", 0, false);
        pay(100000);
        // A verified adult gets a single result of 1 and no dialog.
        assertEquals(Arrays.asList(1), results);
        assertTrue(latestDialog() == null || !latestDialog().isShowing());
    }

    @Test
    public void unverifiedPlayerGetsThePayFormWhoseCancelRefusesAndWhoseSuccessAllows() throws Exception {
        loginCheck("p2", 0, false);
        // Dismisses the form that opens at login, so the one opened later comes from the payment
        // check.
        click(manager.mRealNameDialog.nameEdit.getRootView(), "稍后认证");
        pay(1000);
        // Putting off the form during a payment shows the refusal tip, and only after that tip is
        // closed is the refusal code reported.
        click(manager.mRealNameDialog.nameEdit.getRootView(), "稍后认证");
        assertTrue(allText(latestDialog()).contains("由于您使用的账号未实名，无法充值"));
        click(latestDialog(), "我知道了");
        assertEquals(Arrays.asList(RealNameManager.STATE_AGE_NOT_ALLOW_PAY), results);

        pay(1000);
        manager.mRealNameDialog.nameEdit.setText("张三");
        manager.mRealNameDialog.idEdit.setText(id("19900101"));
        click(manager.mRealNameDialog.nameEdit.getRootView(), "保存");
        // The first payment's refusal is already in results, so the second result is the one the
        // successful form produced.
        await(() -> results.size() == 2);
        assertEquals(RealNameManager.STATE_ALLOW_PAY, results.get(1));
    }

    @Test
    public void guestGetsTheGuestGuide() throws Exception {
        server.realName.pay = 0;
        loginCheck("g3", 0, true);
        pay(600);
        assertTrue(allText(latestDialog()).contains("由于您使用的账号是游客账号，无法充值"));
        click(latestDialog(), "我知道了");
        assertEquals(Arrays.asList(RealNameManager.STATE_AGE_NOT_ALLOW_PAY), results);
        pay(600);
        click(latestDialog(), "立即身份认证");
        assertTrue(manager.mRealNameDialog.isShowing());

        // release clears the previous guest's dialogs and timer before the second guest logs in
        // under login mode 1, which is expected to show a different tip.
        manager.release();
        loginCheck("g4", 1, true);
        pay(600);
        assertTrue(allText(latestDialog()).contains("充值失败"));
        click(latestDialog(), "立即身份认证");
        assertTrue(manager.mRealNameDialog.isShowing());
    }

    @Test
    public void minorGetsTheServersLimitAndCanCompleteTheIdentity() throws Exception {
        verifyOnServer("m2", id("20140101"));
        loginCheck("m2", 0, false);
        pay(3000);
        assertEquals(Arrays.asList(1), results);
        // The first amount passes without a dialog. The second draws the limit tip and reports
        // nothing until the player chooses, so results keeps one entry after the form opens.
        pay(6000);
        String tip = allText(latestDialog());
        assertTrue(tip, tip.contains("充值失败") && tip.contains("未满16周岁") && tip.contains("本次最多充值50元"));
        click(latestDialog(), "完善身份信息");
        assertTrue(manager.mRealNameDialog.isShowing());
        assertEquals(1, results.size());
    }

    @Test
    public void noAnswerFromTheServerIsANetworkFailure() throws Exception {
        // Only init runs here, with no login check, so no request is made before the server stops.
        // The payment check's request then fails and reaches onNetWorkFail, which adds a "fail:"
        // prefix.
        init("p4", 0, false);
        server.stop();
        manager.checkPayRealName(100, callBack);
        await(() -> !results.isEmpty());
        assertTrue(((String) results.get(0)).startsWith("fail:"));
    }
}
