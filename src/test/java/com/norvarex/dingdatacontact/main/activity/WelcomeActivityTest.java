/*
 * Checks how the launch screen chooses a server line and its next screen. Each test resets the
 * shared base URL, error list and first-launch flag, then creates WelcomeActivity and lets the
 * test change the app config before the line checks start. It then waits for the started activity
 * and inspects the chosen base URL, the stored lines and failures, and the extras handed to
 * MainActivity.
 */
package com.norvarex.dingdatacontact.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.netease.nim.uikit.rest.Host;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.norvarex.dingdatacontact.AppConstant;
import com.norvarex.dingdatacontact.TestSupport;
import com.norvarex.dingdatacontact.login.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.core.RedPacketParamsHelper;
import app.prefs.AppPrefs;
import base.app.core.util.storage.lines.LineStorage;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static final String BACKEND = "http://127.0.0.1:18080";
    /**
     * Same server as BACKEND under another host name, so equal responses can still show which
     * configured source was used.
     */
    private static final String OTHER_LIVE = "http://localhost:18080";
    private static final String DEAD = "http://127.0.0.1:1";

    private ActivityController<WelcomeActivity> controller;

    @Before
    public void reset() throws Exception {
        TestSupport.backend();
        Host.setBaseUrl(BACKEND);
        AppConstant.errorUrlList.clear();
        // firstLaunch is a private static field that keeps its value after earlier tests, so it is
        // reset through reflection.
        Field firstLaunch = WelcomeActivity.class.getDeclaredField("firstLaunch");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, true);
    }

    /** Creates the screen, lets the test change the config the line checks read, then runs them. */
    private Intent launch(Intent intent, Runnable afterCreate) {
        // The order is create, then the config change, then start and resume; swapping it would
        // let the checks read the unchanged config.
        controller = Robolectric.buildActivity(WelcomeActivity.class, intent).create();
        afterCreate.run();
        controller.start().resume();
        // Well before the 15 s watchdog, which would navigate whatever the line checks did.
        Intent next = TestSupport.nextStarted(8000);
        assertNotNull("no screen opened", next);
        return next;
    }

    /**
     * Saving an account id and token in prefs and in the helper is what the screen treats as a
     * saved login, so it opens MainActivity.
     */
    private static void login() {
        AppPrefs.saveAccid("alice");
        AppPrefs.saveNimToken("token");
        RedPacketParamsHelper.setAccid("alice");
    }

    @Test
    public void launchChoosesALineThenOpensLoginWithoutSavedLogin() {
        // url1 differs from the Line3 hosts, so the chosen base tells which source answered.
        Intent next = launch(null, () -> RedPacketParamsHelper.getAppConfig().setUrl1(OTHER_LIVE));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BACKEND, Host.getBaseUrl());
        assertEquals(BACKEND, AppPrefs.getLoginedDomain());
        // The stored lines hold url1 first, then the line that answered.
        assertEquals(Arrays.asList(OTHER_LIVE, BACKEND), LineStorage.getLines(controller.get()));
    }

    @Test
    public void savedLoginOpensMainHandingOverTheNotifiedMessage() {
        login();
        IMMessage message = MessageBuilder.createEmptyMessage("bob", SessionTypeEnum.P2P, 0L);
        Intent intent = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Arrays.asList(message)));
        Intent next = launch(intent, () -> { });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The list of one message arrives in MainActivity as that single message under the same
        // key.
        IMMessage handed = (IMMessage) next.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        assertTrue(message.isTheSame(handed));
    }

    @Test
    public void fcmPayloadOpensMainOnceWithAnEmptyMessageOfThatSession() {
        login();
        Intent next = launch(new Intent().putExtra("fcm_payload", "{\"sessionID\":\"bob\",\"sessionType\":\"0\"}"), () -> { });
        IMMessage handed = (IMMessage) next.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        assertEquals("bob", handed.getSessionId());
        // A second wait of 1 s finds no further activity, which shows MainActivity was started
        // only once.
        assertEquals(null, TestSupport.nextStarted(1000));
    }

    @Test
    public void deadLineSourcesFallBackToUrl1() {
        Host.setBaseUrl(DEAD);
        launch(null, () -> RedPacketParamsHelper.getAppConfig().setUrl1(OTHER_LIVE));
        assertEquals(OTHER_LIVE, Host.getBaseUrl());
    }

    @Test
    public void deadUrl1FallsBackToTheFirstSystemLineThatAnswersAndStoresTheFailures() {
        Host.setBaseUrl(DEAD);
        launch(null, () -> {
            RedPacketParamsHelper.getAppConfig().setUrl1(DEAD);
            // DEAD + 0 fails first, and OTHER_LIVE is the first system line that answers.
            RedPacketParamsHelper.getAppConfig().allLines = new ArrayList<>(Arrays.asList(DEAD + "0", OTHER_LIVE));
        });
        assertEquals(OTHER_LIVE, Host.getBaseUrl());
        // The failures are read from prefs only after pause and stop, by which point the test
        // expects them to be saved.
        controller.pause().stop();
        assertTrue(AppPrefs.getErrorUrl().contains(DEAD + "0"));
    }

    @Test
    public void everyLineDeadFallsBackToUrl1AndTellsTheUser() {
        Host.setBaseUrl(DEAD);
        Intent next = launch(null, () -> {
            RedPacketParamsHelper.getAppConfig().setUrl1(DEAD);
            RedPacketParamsHelper.getAppConfig().allLines = new ArrayList<>(Arrays.asList(DEAD + "0"));
        });
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With every line failing, the base stays on the dead url1 and the login screen still
        // opens.
        assertEquals(DEAD, Host.getBaseUrl());
        assertEquals("线路设置页面加载失败，请检查应用配置", ShadowToast.getTextOfLatestToast());
    }
}
