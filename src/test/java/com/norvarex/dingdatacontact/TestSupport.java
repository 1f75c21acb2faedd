package com.norvarex.dingdatacontact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.rest.Host;
import com.netease.nim.uikit.rest.JsonCallback;
import com.netease.nim.uikit.rest.SignUtil;
import com.norvarex.dingdatacontact.Entity.SendRedPacket;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import base.net.core.http.HttpClient;
import standin.backend.BackendServer;

/**
 * Test support: the backend stand-in, and waiting on the main looper while real requests answer.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static BackendServer backend() {
        return BackendServer.start();
    }

    /** Sends a red packet with the pay password through the app's request chain; its id. */
    public static String sendPacket(String amount, String count) {
        // genParams runs only after every parameter has been put, so it sees the full set.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("password", BackendServer.PAY_PASSWORD);
        params.put("amount", amount);
        params.put("count", count);
        SignUtil.genParams(params);
        // The id comes back through a one-element array because the anonymous callback can only
        // capture effectively final locals.
        String[] redid = new String[1];
        HttpClient.getInstance().url(Host.getApi_WalletGiveRed()).params(params).build().enqueue(new JsonCallback<SendRedPacket>() {
            @Override
            public void onResponse(SendRedPacket response) {
                redid[0] = response.getData().getRedid();
            }
        });
        // Fails with an AssertionError if no id arrives within 8 s.
        await(() -> redid[0] != null, 8000);
        return redid[0];
    }

    /** Dispatches one touch event of the action at (x, y) to the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Runs the main looper (its clock moving with real time) until the condition holds. */
    public static void await(BooleanSupplier condition, long millis) {
        // The deadline is in wall time, not looper time. A condition that already holds returns
        // without running the looper.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms");
            }
            step();
        }
    }

    /** Runs the main looper for about the given real time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        // Each step advances the looper clock 20 ms and sleeps 20 ms of real time. This lets
        // delayed main-thread posts and answers from request threads keep pace; settle(3000) makes
        // about 150 steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is kept set, so later sleeps return at once and the loops still
            // end at their deadline.
            Thread.currentThread().interrupt();
        }
    }

    /** The next activity the app started, waiting for it up to the given time; null when none. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        try {
            // getNextStartedActivity removes the intent it returns, so the result is kept on the
            // same call that tests it.
            await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        } catch (AssertionError e) {
            // A timeout becomes null here instead of a failure.
            return null;
        }
        return next[0];
    }

    /** The texts of the shown text views of an activity, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children. Views are visited
        // parent first, then children in order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
