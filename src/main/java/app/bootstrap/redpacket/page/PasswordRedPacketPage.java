package app.bootstrap.redpacket.page;

import android.content.Intent;

import com.norvarex.dingdatacontact.R;

import java.util.Map;

/**
 * Red packet claimed by typing a password; the input text is sent as the password.
 */
public class PasswordRedPacketPage extends RedPacketPage {

    @Override
    public void putRedType(Intent intent) {
        intent.putExtra("redType", 2);
    }

    @Override
    public void putWords(Map<String, String> redPacketParam) {
        // No default here: an empty input is sent as an empty string.
        redPacketParam.put("words", inputEdit.getText().toString());
    }

    @Override
    public void setupViews() {
        passwordMode = true;
        messageView.setText(getResources().getString(R.string.red_packet_table_message_password));
        inputEdit.setHint(getResources().getString(R.string.red_packet_table_hint_password));
    }
}
