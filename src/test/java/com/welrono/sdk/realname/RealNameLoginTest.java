package com.welrono.sdk.realname;

import static com.welrono.sdk.TestSupport.await;
import static com.welrono.sdk.TestSupport.click;
import static com.welrono.sdk.TestSupport.latestDialog;
import static com.welrono.sdk.TestSupport.settle;
import static com.welrono.sdk.TestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.welrono.sdk.Sdk;
import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest {

    StubServer server;
    Activity activity;
    final List<Object> results = new ArrayList<>();
    final List<Integer> states = new ArrayList<>();
    final ICallBack callBack = new ICallBack() {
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
        Sdk.baseUrl = Sdk.backupUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RealNameManager.getInstance().release();
        server.stop();
    }

    void start(String uid, int loginMode, boolean isTemp) {
        RealNameManager manager = RealNameManager.getInstance();
        manager.setRealNameProvider(new RealNameDataProvider(uid));
        manager.init(activity, loginMode, uid, isTemp, "");
        manager.setIRealNameCallBack(new IRealNameCallBack() {
            public void onRealNameCallback(int code, String msg, Map data) {
                states.add(code);
            }
        });
        manager.checkLoginRealName(callBack);
    }

    RealNameDialog form() {
        return RealNameManager.getInstance().mRealNameDialog;
    }

    @Test
    public void unverifiedPlayerFillsTheFormAndIsVerified() throws Exception {
        start("u1", 0, false);
        assertEquals(Integer.valueOf(-1), states.get(0));
        server.realName.login = 1;
        await(() -> form() != null && form().isShowing());
        RealNameDialog form = form();
        form.nameEdit.setText("张三");
        form.idEdit.setText("440304199001011233");
        click(form.nameEdit.getRootView(), "保存");
        await(() -> !form.isShowing() && showing(latestDialog()));
        assertEquals(Integer.valueOf(1), states.get(states.size() - 1));
        assertFalse(RealNameManager.needAuth(activity));
        assertTrue(RealNameManager.getIsAdult(activity));
    }
}
