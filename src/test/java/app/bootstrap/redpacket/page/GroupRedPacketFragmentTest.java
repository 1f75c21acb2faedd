/*
 * Drives the group red-packet page under Robolectric through its whole send flow. Each test opens
 * the activity with a fixed receiver id and an optional packet type, then types an amount and a
 * count. Setting the text runs the page's own normalising and button-label logic. Send tests click
 * the send button, press the password digits on the on-screen pay keyboard, and wait for the
 * activity to finish before reading its result intent. Every test first runs the shared backend
 * setup in backend(), and the password tests depend on the password it accepts.
 */
package app.bootstrap.redpacket.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.rest.Host;
import com.norvarex.dingdatacontact.TestSupport;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.redpacket.GroupRedPacketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupRedPacketFragmentTest {

    @Before
    public void backend() {
        // Runs before every test, so each activity talks to a freshly prepared backend on a
        // loopback port, not to a real server.
        TestSupport.backend();
        Host.setBaseUrl("http://127.0.0.1:18080");
    }

    /**
     * A null redType leaves the extra out, so the page uses whatever type it defaults to. The
     * password and normalising tests rely on that. setup() takes the activity through create,
     * start and resume before any field is touched.
     */
    private static Activity open(Integer redType) {
        Intent intent = new Intent().putExtra("receiverId", "team1");
        if (redType != null) {
            intent.putExtra("redType", redType);
        }
        return Robolectric.buildActivity(GroupRedPacketActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers at once, which is why a read straight after this
     * call already sees the normalised text and the updated button.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the pay keyboard's digit buttons. */
    private static void payWith(Activity activity, String password) {
        // Each digit is pressed by searching the whole root layout for a Button with that label.
        // The result of click is ignored, so a digit with no matching button is skipped without an
        // error.
        for (char digit : password.toCharArray()) {
            click(activity.findViewById(R.id.root_rl), String.valueOf(digit));
        }
    }

    /**
     * Depth-first search in child order; the first Button whose text equals the label is clicked
     * and its performClick result is returned. Non-button leaves and empty groups return false.
     */
    private static boolean click(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void sendsARedPacketAfterTheSixDigitPayPasswordAndReturnsItsId() {
        // Type 1 shows the typed total as it is: 5 with count 2 gives ¥5.0, not 5 × 2.
        Activity activity = open(1);
        type(activity, R.id.group_red_packet_money_total, "5");
        type(activity, R.id.group_red_packet_number, "2");
        View send = activity.findViewById(R.id.group_red_packet_send_btn);
        assertTrue(send.isEnabled());
        assertEquals("塞钱进红包 ¥5.0", text(activity, R.id.group_red_packet_send_btn));
        send.performClick();
        payWith(activity, BackendServer.PAY_PASSWORD);
        // Sending and paying go through the backend asynchronously, so this polls for up to 8000
        // ms until the page finishes itself.
        TestSupport.await(activity::isFinishing, 8000);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(result.getStringExtra("redid").isEmpty());
        // No greeting was typed, so the result carries the page's default greeting text.
        assertEquals("恭喜发财", result.getStringExtra("words"));
        assertEquals(1, result.getIntExtra("redType", -1));
        assertEquals(5.0, result.getDoubleExtra("money", 0), 0);
    }

    @Test
    public void aFixedPacketSendsTheAmountTimesTheCountInCents() {
        // Type 0 is a fixed packet: 0.1 per packet × 3 packets makes a 0.30 total, that is 30
        // cents. The test passes once the backend accepts that amount and the page finishes.
        Activity activity = open(0);
        type(activity, R.id.group_red_packet_money_total, "0.1");
        type(activity, R.id.group_red_packet_number, "3");
        activity.findViewById(R.id.group_red_packet_send_btn).performClick();
        payWith(activity, BackendServer.PAY_PASSWORD);
        TestSupport.await(activity::isFinishing, 8000);
    }

    @Test
    public void leavingBeforeTheKeyboardShowsOrTheSendAnswersIsSafe() {
        // Any exception thrown on any thread during teardown is caught in this one-slot array
        // instead of killing the run, so the final assert can report it.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        ActivityController<GroupRedPacketActivity> controller = Robolectric.buildActivity(GroupRedPacketActivity.class,
                new Intent().putExtra("receiverId", "team1")).setup();
        Activity activity = controller.get();
        type(activity, R.id.group_red_packet_money_total, "5");
        type(activity, R.id.group_red_packet_number, "2");
        // The activity is destroyed while the pay keyboard may still be showing and the send
        // request may still be unanswered. settle(1500) then gives late callbacks time to run
        // against the dead page.
        activity.findViewById(R.id.group_red_packet_money_total_layout).performClick();
        activity.findViewById(R.id.group_red_packet_send_btn).performClick();
        payWith(activity, BackendServer.PAY_PASSWORD);
        controller.pause().stop().destroy();
        TestSupport.settle(1500);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertNull(crash[0]);
    }

    @Test
    public void wrongPayPasswordIsRefusedAndTheBoxClearsForARetry() {
        Activity activity = open(null);
        type(activity, R.id.group_red_packet_money_total, "3");
        type(activity, R.id.group_red_packet_number, "1");
        activity.findViewById(R.id.group_red_packet_send_btn).performClick();
        // A six-digit password the backend rejects. The test waits for the refusal toast, then
        // checks the page stays open and the box accepts a full second entry.
        payWith(activity, "000000");
        TestSupport.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertFalse(activity.isFinishing());
        payWith(activity, BackendServer.PAY_PASSWORD);
        TestSupport.await(activity::isFinishing, 8000);
    }

    @Test
    public void amountAndCountAreNormalisedAsTyped() {
        Activity activity = open(null);
        int money = R.id.group_red_packet_money_total;
        View send = activity.findViewById(R.id.group_red_packet_send_btn);
        type(activity, R.id.group_red_packet_number, "2");
        // A leading zero may not be followed by a digit, so "05" stays "0". A zero amount leaves
        // send disabled.
        type(activity, money, "05");
        assertEquals("0", text(activity, money));
        assertFalse(send.isEnabled());
        // A bare leading dot gets a 0 in front, digits past the second decimal are dropped, a
        // second dot is dropped, and a trailing dot is kept while the user is still typing.
        type(activity, money, ".5");
        assertEquals("0.5", text(activity, money));
        type(activity, money, "1.234");
        assertEquals("1.23", text(activity, money));
        assertEquals("塞钱进红包 ¥1.23", text(activity, R.id.group_red_packet_send_btn));
        type(activity, money, "1.2.");
        assertEquals("1.2", text(activity, money));
        type(activity, money, "1.");
        assertEquals("1.", text(activity, money));
        type(activity, money, "");
        assertFalse(send.isEnabled());
        type(activity, money, "9");
        assertTrue(send.isEnabled());
        // A zero count is cleared to empty rather than kept, and send turns off again.
        type(activity, R.id.group_red_packet_number, "0");
        assertEquals("", text(activity, R.id.group_red_packet_number));
        assertFalse(send.isEnabled());
    }

    @Test
    public void sendButtonStateFollowsThePageRules() {
        // A fixed packet pays the per-packet amount times the count.
        Activity normal = open(0);
        // The label shows per-packet amount × count with two decimals: 2.5 × 3 = 7.50 and 0.1 × 3
        // = 0.30.
        type(normal, R.id.group_red_packet_money_total, "2.5");
        type(normal, R.id.group_red_packet_number, "3");
        assertEquals("塞钱进红包 ¥7.50", text(normal, R.id.group_red_packet_send_btn));
        type(normal, R.id.group_red_packet_money_total, "0.1");
        assertEquals("塞钱进红包 ¥0.30", text(normal, R.id.group_red_packet_send_btn));

        // A password packet also needs the password typed.
        Activity password = open(2);
        type(password, R.id.group_red_packet_money_total, "2");
        type(password, R.id.group_red_packet_number, "2");
        View send = password.findViewById(R.id.group_red_packet_send_btn);
        // Type 2 stays disabled with a valid amount and count until the password field has text.
        assertFalse(send.isEnabled());
        type(password, R.id.group_red_packet_password, "芝麻开门");
        assertTrue(send.isEnabled());
    }
}
