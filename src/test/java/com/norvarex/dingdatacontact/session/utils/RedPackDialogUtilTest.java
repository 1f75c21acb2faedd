/*
 * Robolectric tests of RedPackDialogUtil's two popups, each read back through
 * ShadowDialog.getLatestDialog() and looked up by view id. The voice popup shows the sender and
 * the passphrase carried by the message's VoiceRedPacketAttachment, and its reminder text follows
 * a press on its button. The finish popup shows the amount fetched for a packet id, a type label
 * picked by its first int argument and a miss tip picked by its second. The setup runs before each
 * test, so every popup gets a fresh activity, a logged-in account and a team message to work from.
 */
package com.norvarex.dingdatacontact.session.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.extension.VoiceRedPacketAttachment;
import com.netease.nim.uikit.rest.Host;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.norvarex.dingdatacontact.TestSupport;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.redpacket.RedPacketDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPackDialogUtilTest {
    private Activity activity;
    private IMMessage message;

    @Before
    public void fromAlice() {
        TestSupport.backend();
        Host.setBaseUrl("http://127.0.0.1:18080");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The voice title asserted below is this login account's name followed by 的红包.
        NIMClient.init(activity, new LoginInfo("alice", "token", "key"), activity.getCacheDir().getPath());
        // Team-session custom message whose attachment supplies the passphrase that the voice
        // popup shows after 口令：.
        message = MessageBuilder.createCustomMessage("team1", SessionTypeEnum.Team, new VoiceRedPacketAttachment("恭喜发财"));
    }

    /**
     * Searches the dialog's own window, not the activity, since the popup views live in the
     * dialog.
     */
    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void voicePopupShowsSenderAndWordsAndFollowsThePress() {
        // Passing null for the second and fourth arguments still builds and shows the popup.
        new RedPackDialogUtil().showVoiceDialog(activity, null, message, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("alice的红包", text(dialog, R.id.red_pack_pop_voice_title).getText().toString());
        assertEquals("口令：恭喜发财", text(dialog, R.id.red_pack_pop_voice_content).getText().toString());
        TextView remind = text(dialog, R.id.red_pack_pop_voice_remind);
        View button = dialog.findViewById(R.id.red_pack_pop_voice_btn);

        // Down on the button sets the running reminder; moving far to the left (x of -500) sets
        // the move reminder, and lifting there returns to the normal reminder.
        TestSupport.touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(activity.getString(R.string.red_packet_pop_voice_remind_running), remind.getText().toString());
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, -500, 1);
        assertEquals(activity.getString(R.string.red_packet_pop_voice_remind_move), remind.getText().toString());
        TestSupport.touch(button, MotionEvent.ACTION_UP, -500, 1);
        assertEquals(activity.getString(R.string.red_packet_pop_voice_remind_normal), remind.getText().toString());

        // The close button dismisses the popup.
        dialog.findViewById(R.id.red_pack_pop_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void finishPopupFetchesTheReceivedAmountAndLinksToTheDetail() {
        // Sends a packet with "5" and "2"; its id is what the finish popup fetches, and the popup
        // is expected to show 2.50.
        String redid = TestSupport.sendPacket("5", "2");
        RedPackDialogUtil util = new RedPackDialogUtil();
        // With 1 and 1 the popup is expected to label the packet 拼手气红包 and hide both the miss tip
        // and the symbol.
        util.showFinishDialog(activity, redid, 1, 1, message);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView money = text(dialog, R.id.red_pack_pop_got_money);
        // The amount comes from a request, so the test waits up to 8000 ms for it instead of
        // asserting at once.
        TestSupport.await(() -> "2.50".equals(money.getText().toString()), 8000);
        assertEquals("拼手气红包", text(dialog, R.id.red_pack_pop_finish_type).getText().toString());
        assertEquals(View.GONE, text(dialog, R.id.red_pack_pop_symbol).getVisibility());
        assertEquals(View.GONE, text(dialog, R.id.red_pack_pop_miss_tip).getVisibility());

        // A second call while one popup shows is ignored.
        util.showFinishDialog(activity, redid, 3, 2, message);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The detail button starts RedPacketDetail from the passed activity, seen as the next
        // started activity of its shadow.
        dialog.findViewById(R.id.red_pack_pop_detail).performClick();
        assertEquals(RedPacketDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.red_pack_pop_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void finishPopupStatesAndTypes() {
        RedPackDialogUtil util = new RedPackDialogUtil();
        // An id the backend does not know; with 3 and 2 the popup shows the expired tip, makes the
        // symbol visible and labels the packet 语音红包.
        util.showFinishDialog(activity, "no-such-packet", 3, 2, message);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("该红包已过期", text(expired, R.id.red_pack_pop_miss_tip).getText().toString());
        assertEquals(View.VISIBLE, text(expired, R.id.red_pack_pop_symbol).getVisibility());
        assertEquals("语音红包", text(expired, R.id.red_pack_pop_finish_type).getText().toString());
        // Dismissed and settled before the next call, so that call opens a new dialog instead of
        // being ignored as in the previous test.
        expired.dismiss();
        TestSupport.settle(50);

        // A second argument of 3 picks the tip that the packet has all been taken.
        util.showFinishDialog(activity, "no-such-packet", 2, 3, message);
        assertEquals("手慢了，红包派完了", text(ShadowDialog.getLatestDialog(), R.id.red_pack_pop_miss_tip).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.settle(50);

        // With 0 the label is 普通红包; clearing the amount first means the wait only passes once the
        // popup writes -- after its fetch for the unknown id, not from any text it began with.
        util.showFinishDialog(activity, "no-such-packet", 0, 1, message);
        TextView money = text(ShadowDialog.getLatestDialog(), R.id.red_pack_pop_got_money);
        money.setText("");
        TestSupport.await(() -> "--".equals(money.getText().toString()), 8000);
        assertEquals("普通红包", text(ShadowDialog.getLatestDialog(), R.id.red_pack_pop_finish_type).getText().toString());
    }
}
