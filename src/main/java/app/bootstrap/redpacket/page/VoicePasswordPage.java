/*
 * Type 3 red packet page: sets the inherited passwordRequired flag, retitles the input, and limits
 * it to commas and characters that LoginActivity.isChineseChar accepts, 18 at most.
 */
package app.bootstrap.redpacket.page;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.login.LoginActivity;

import java.util.Map;

public class VoicePasswordPage extends GroupRedPacketFragment {

    @Override
    public void fillResultIntent(Intent intent) {
        intent.putExtra("redType", 3);
    }

    @Override
    public void putExtraParams(Map<String, String> redPacketParam) {
        redPacketParam.put("words", passwordInput.getText().toString());
    }

    @Override
    public void initData() {
        passwordRequired = true;
        messageTitle.setText(getResources().getString(R.string.red_packet_table_message_password_voice));
        passwordInput.setHint(getResources().getString(R.string.red_packet_table_hint_password_voice));
        // Returning "" drops the whole insertion, so pasted text with even one disallowed
        // character adds nothing.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!String.valueOf(source.charAt(i)).equals(",") &&            //英文逗号
                            !String.valueOf(source.charAt(i)).equals("，") &&      //中文逗号
                            !LoginActivity.isChineseChar(source.charAt(i))) {
                        return "";
                    }
                }

                // Returning null keeps the inserted text unchanged.
                return null;
            }
        };

        // The custom filter runs before LengthFilter; pasting 20 allowed characters into an empty
        // field keeps only the first 18.
        passwordInput.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});
    }
}
