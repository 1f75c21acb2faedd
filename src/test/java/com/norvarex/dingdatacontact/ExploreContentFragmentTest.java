/*
 * Drives the discover tabs of MainActivity against the local backend. The tabs load from a
 * request, each tab owns a WebView in one container, and the refresh, back and home buttons act
 * only on the shown tab. A second test makes that request fail and checks which line the app moves
 * to and which failures it records.
 */
package com.norvarex.dingdatacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.nim.uikit.rest.Host;
import com.norvarex.dingdatacontact.main.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.core.RedPacketParamsHelper;
import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ExploreContentFragmentTest {
    private static final String BACKEND = "http://127.0.0.1:18080";
    /**
     * Port 1 on the loopback address, used as a line whose requests fail.
     */
    private static final String DEAD = "http://127.0.0.1:1";

    @Before
    public void backend() {
        TestSupport.backend();
        Host.setBaseUrl(BACKEND);
        // The error list is static and kept between tests, so each test starts with it empty.
        AppConstant.errorUrlList.clear();
    }

    private static RadioGroup openTabs(MainActivity[] out) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        out[0] = activity;
        RadioGroup tabs = activity.findViewById(R.id.explore_tab);
        // The tabs appear only after the discover request answers, so the looper runs for up to 8
        // s of real time until they do.
        TestSupport.await(() -> tabs.getChildCount() > 0, 8000);
        return tabs;
    }

    private static WebView tab(MainActivity activity, int index) {
        // The WebView at an index belongs to the tab at the same index.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.explore_fragment_content)).getChildAt(index);
    }

    @Test
    public void discoverTabsSwitchAndTheShownTabTakesRefreshAndHome() {
        MainActivity[] activity = new MainActivity[1];
        RadioGroup tabs = openTabs(activity);
        assertEquals(3, tabs.getChildCount());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        WebView first = tab(activity[0], 0);
        assertTrue(shadowOf(first).getLastLoadedUrl().startsWith(BACKEND + "/web/"));

        tabs.getChildAt(1).performClick();
        WebView second = tab(activity[0], 1);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());

        activity[0].findViewById(R.id.wRefresh).performClick();
        // Refresh reloads only the visible second tab and leaves the hidden first one alone.
        assertEquals(1, shadowOf(second).getReloadInvocations());
        assertEquals(0, shadowOf(first).getReloadInvocations());
        // Without history the back button would have nothing to go back to, so the shadow is told
        // it can go back.
        shadowOf(second).setCanGoBack(true);
        activity[0].findViewById(R.id.wBack).performClick();
        assertEquals(1, shadowOf(second).getGoBackInvocations());
        second.loadUrl(BACKEND + "/web/elsewhere");
        activity[0].findViewById(R.id.wHome).performClick();
        assertTrue(shadowOf(second).getLastLoadedUrl().startsWith(BACKEND + "/web/"));
        assertTrue(!shadowOf(second).getLastLoadedUrl().endsWith("elsewhere"));

        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void failedRequestProbesTheOtherLinesSkippingStoredFailures() throws Exception {
        // A line whose probe answers but whose discover request fails is passed by for the next ones.
        HttpServer half = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system choose a free port; only the probe path /api answers 200 and
        // every other path answers 500, each with the same 10-byte body.
        half.createContext("/", ex -> {
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/api") ? 200 : 500, 10);
            ex.getResponseBody().write("{\"code\":0}".getBytes());
            ex.close();
        });
        half.start();
        String halfLine = "http://127.0.0.1:" + half.getAddress().getPort();
        Host.setBaseUrl(DEAD);
        // Stored as a JSON array, this earlier failure makes the probe skip DEAD + 0 without
        // trying it.
        AppPrefs.saveErrorUrl("[\"" + DEAD + "0\"]");
        RedPacketParamsHelper.getAppConfig().allLines = new ArrayList<>(Arrays.asList(DEAD + "0", halfLine, DEAD + "1", BACKEND));
        try {
            RadioGroup tabs = openTabs(new MainActivity[1]);
            assertEquals(3, tabs.getChildCount());
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            half.stop(0);
        }
        assertEquals(BACKEND, Host.getBaseUrl());
        assertEquals(BACKEND, AppPrefs.getLoginedDomain());
        // Only DEAD + 1 is newly recorded: DEAD + 0 was skipped as already stored, and the half
        // line answered its probe.
        assertEquals(Arrays.asList(DEAD + "1"), AppConstant.errorUrlList);
    }
}
