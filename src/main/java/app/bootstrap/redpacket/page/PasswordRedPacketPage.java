/*
 * Type 2 red packet page: sets the inherited passwordRequired flag and retitles the message input
 * for a password.
 */
package app.bootstrap.redpacket.page;

import android.content.Intent;

import com.norvarex.dingdatacontact.R;

import java.util.Map;

public class PasswordRedPacketPage extends GroupRedPacketFragment {

    @Override
    public void fillResultIntent(Intent intent) {
        intent.putExtra("redType", 2);
    }

    @Override
    public void putExtraParams(Map<String, String> redPacketParam) {
        // Unlike the normal and common pages, blank input gets no default and is sent exactly as
        // typed.
        redPacketParam.put("words", passwordInput.getText().toString());
    }

    @Override
    public void initData() {
        passwordRequired = true;
        messageTitle.setText(getResources().getString(R.string.red_packet_table_message_password));
        passwordInput.setHint(getResources().getString(R.string.red_packet_table_hint_password));
    }
}
