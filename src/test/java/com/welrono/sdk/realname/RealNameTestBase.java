/*
 * A shared fixture for the real-name tests. Before each test it pins the server clock to NOON and
 * builds an Activity. After each test it releases the singleton manager and clears its
 * anti-addiction listener. init, verifyOnServer and loginCheck set up the player through
 * RealNameDataProvider. The callBack collects payment and form results, and init's
 * IRealNameCallBack collects status codes. timerRunning reads the anti-addiction timer field by
 * reflection.
 */
package com.welrono.sdk.realname;

import static com.welrono.sdk.TestSupport.await;

import android.app.Activity;

import com.welrono.sdk.Sdk;
import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in server, an Activity, and the results that the game's callbacks hear. */
public abstract class RealNameTestBase {

    /** Noon of 2026-06-01 on the server's clock. */
    protected static final long NOON;

    static {
        try {
            // Parsed in the JVM's default time zone and divided by 1000, so it is in seconds, the
            // unit the server_time field holds. The static initialiser cannot throw a checked
            // exception, so it is wrapped.
            NOON = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-06-01 12:00").getTime() / 1000;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected StubServer server;
    protected Activity activity;
    /**
     * A singleton, so tearDown must release it or its dialogs and timer would carry into the next
     * test.
     */
    protected final RealNameManager manager = RealNameManager.getInstance();
    protected final List<Object> results = new ArrayList<>();
    protected final List<Integer> states = new ArrayList<>();
    /**
     * onSuccess records the result itself and onNetWorkFail records "fail:" plus the message, so
     * tests can tell the two apart in one list.
     */
    protected final ICallBack callBack = new ICallBack() {
        public void onStart() {
        }

        public void onSuccess(Object result) {
            results.add(result);
        }

        public void onNetWorkFail(String msg) {
            results.add("fail:" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        // A fixed server time keeps time-dependent checks, such as age and time limits, the same
        // on every run.
        server.realName.setTime(NOON);
        Sdk.baseUrl = Sdk.backupUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        manager.release();
        manager.setChenMiListener(null);
        server.stop();
    }

    /** A valid ID number for someone born on the given day, yyyyMMdd. */
    protected static String id(String birthday) {
        // Fixed region and sequence digits give 17 characters around the birthday. Each digit is
        // weighted in turn from the array, and the sum modulo 11 picks the check character: for
        // example, a remainder of 0 gives '1' and a remainder of 2 gives 'X'.
        String body = "110101" + birthday + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    protected void init(String uid, int loginMode, boolean isTemp) {
        manager.setRealNameProvider(new RealNameDataProvider(uid));
        // The callback is set after init, and setting it makes the manager report the current
        // status at once, which puts the first entry in states.
        manager.init(activity, loginMode, uid, isTemp, "");
        manager.setIRealNameCallBack(new IRealNameCallBack() {
            public void onRealNameCallback(int code, String msg, Map data) {
                states.add(code);
            }
        });
    }

    /** Stores an identity for uid on the server, as a verified form would. */
    protected void verifyOnServer(String uid, String idc) throws Exception {
        manager.setRealNameProvider(new RealNameDataProvider(uid));
        List<Object> done = new ArrayList<>();
        // Goes straight to RealNameControl with a fixed name, so no form or login is needed. The
        // uid comes from the provider set just above, and the method waits for either outcome.
        RealNameControl.getInstance().startRealNameAuth(activity, "李四", idc, new ICallBack() {
            public void onStart() {
            }

            public void onSuccess(Object result) {
                done.add(result);
            }

            public void onNetWorkFail(String msg) {
                done.add(msg);
            }
        });
        await(() -> !done.isEmpty());
    }

    /** Logs in and waits for the login check to settle. */
    protected void loginCheck(String uid, int loginMode, boolean isTemp) throws Exception {
        init(uid, loginMode, isTemp);
        manager.checkLoginRealName(callBack);
        // Done when a second status arrives after init's first one, or when the form has opened.
        // settle then lets any tip dialog or timer start.
        await(() -> states.size() > 1 || manager.mRealNameDialog != null);
        com.welrono.sdk.TestSupport.settle();
    }

    protected static boolean timerRunning() throws Exception {
        // Depends on ChenMiManager's private field name. A non-null timer is taken to mean that
        // the timer is running.
        Field timer = ChenMiManager.class.getDeclaredField("mBanTimer");
        timer.setAccessible(true);
        return timer.get(ChenMiManager.getInstance()) != null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
