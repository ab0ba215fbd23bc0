/*
 * These tests check the real-name rules directly, with no server and no login: the name and ID
 * validators on RealNameUtil, how RealNameConfig parses the login-init JSON reply, how
 * RealNameControl falls back to default tips, and how two response callbacks handle a missing
 * reply. Only the config test touches shared state, by initialising the RealNameControl singleton.
 */
package com.welrono.sdk.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrono.sdk.realname.core.RealNameConfig;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.RealNameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameRulesTest {

    @Test
    public void namesAreTwoToFifteenHanCharactersWithInnerDots() {
        // Accepted: two to fifteen Han characters, with an inner middle dot allowed. The last name
        // is exactly fifteen characters.
        for (String name : new String[]{"张三", "欧阳娜娜", "阿卜杜·热合曼", "一二三四五六七八九十一二三四五"}) {
            assertTrue(name, RealNameUtil.NameValidate(name));
        }
        // Rejected: one character, Latin letters, a space, a dot at either end, doubled dots, and
        // a sixteen-character name.
        for (String name : new String[]{"张", "Tom", "张 三", "·张三", "张三·", "张三··李", "一二三四五六七八九十一二三四五六"}) {
            assertFalse(name, RealNameUtil.NameValidate(name));
        }
    }

    @Test
    public void idNumbersNeedLengthDigitsABirthDateAndTheCheckCharacter() {
        String valid = RealNameTestBase.id("19900101");
        // The validator returns an empty string for a valid ID and a message otherwise. The second
        // ID shows that a lowercase x is accepted as the check character.
        assertEquals("", RealNameUtil.IDCardValidate(valid));
        assertEquals("", RealNameUtil.IDCardValidate("11010519491231002x"));
        // In order: 17 characters, a letter among the digits, a day that does not exist, a
        // birthday late enough and one early enough to fall outside the accepted range, and a
        // wrong check character.
        String[] invalid = {valid.substring(1), "1101011990A101123X", RealNameTestBase.id("19900230"),
                RealNameTestBase.id("20991231"), RealNameTestBase.id("18991231"), valid.substring(0, 17) + (valid.endsWith("1") ? "2" : "1")};
        for (String idc : invalid) {
            assertFalse(idc, RealNameUtil.IDCardValidate(idc).isEmpty());
        }
    }

    @Test
    public void loginInitReplyFillsTheConfig() {
        RealNameConfigAbs config = new RealNameConfig();
        assertTrue(config.parseFromeJson("{\"login\":2,\"pay\":1,\"addiction\":1,\"server_time\":1780000000,\"record_gap\":3,"
                + "\"tips\":[\"\",\"server tip\"],\"pay_limit\":\"8:0|16:50|18:100\",\"limit_time\":\"21:00|09:00\",\"play_time\":60,"
                + "\"visitor_play_time\":1.5,\"visitor_gap\":7,\"award\":{\"status\":\"1\"},\"realname_id\":\"110101199003070000\"}"));
        assertTrue(config.isInitOk);
        assertEquals(2, config.login);
        assertEquals(1780000000L, config.serverTime);
        assertEquals(3, config.recordGapTime);
        // pay_limit is split on "|" into three entries. The second, "16:50", gives money 50.
        assertEquals(3, config.payLimits.size());
        assertEquals(50, ((RealNameConfigAbs.PayLimit) config.payLimits.get(1)).money);
        // limit_time is split on "|" into a start and an end time.
        assertEquals("21:00", config.mTimeLimit.startTime);
        assertEquals("09:00", config.mTimeLimit.endTime);
        assertEquals(60, config.mTimeLimit.playTime);
        assertEquals(1.5, config.mTimeLimit.visitorPlayTime, 0);
        assertEquals(7, config.mTimeLimit.visitorGap);
        assertEquals("1", config.mRealNameAward.awardStatus);
        assertEquals("110101199003070000", config.mRealNameExt.realNameID);
        // Unparseable input returns false rather than throwing.
        assertFalse(new RealNameConfig().parseFromeJson("not json"));

        // The singleton's config is filled from this parsed config's tips, since getTipByIndex
        // reads the singleton.
        RealNameControl.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication(), 0, "");
        RealNameControl.getInstance().getConfig().mTipsList.addAll(config.mTipsList);
        // The server's tip at index 0 is empty, so the default tip is used. Index 1 has text and
        // wins. Index 7 is past the server's list, so the default is used again.
        assertEquals(RealNameConfigAbs.defaultTips[0], RealNameControl.getInstance().getTipByIndex(0));
        assertEquals("server tip", RealNameControl.getInstance().getTipByIndex(1));
        assertEquals(RealNameConfigAbs.defaultTips[7], RealNameControl.getInstance().getTipByIndex(7));
    }

    @Test
    public void missingResponseIsReportedAsAFailure() {
        java.util.List<Integer> codes = new java.util.ArrayList<>();
        IRealResultCallback callback = new IRealResultCallback() {
            public void onFail(int code, String msg) {
                codes.add(code);
            }

            public void onSuccess(int code, String msg, String what, Object result) {
            }
        };
        // Both callbacks are given a null response, and each is expected to call onFail with -1.
        new LoginInitCallback(null, callback).onSuccess(null);
        new RecordOnlineTimeCallback(null, callback).onSuccess(null);
        assertEquals(java.util.List.of(-1, -1), codes);
    }
}
