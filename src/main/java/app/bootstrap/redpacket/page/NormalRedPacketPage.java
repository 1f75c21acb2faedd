/*
 * Red packet page that tags results as type 0, clears the inherited isRandom flag and relabels the
 * total-money title.
 */
package app.bootstrap.redpacket.page;

import android.content.Intent;

import com.norvarex.dingdatacontact.R;

import java.util.Map;

public class NormalRedPacketPage extends GroupRedPacketFragment {

    @Override
    public void fillResultIntent(Intent intent) {
        intent.putExtra("redType", 0);
    }

    @Override
    public void putExtraParams(Map<String, String> redPacketParam) {
        // As on the common page, blank input is replaced by a fixed default text.
        redPacketParam.put("words", passwordInput.getText().toString().equals("") ? "恭喜发财" : passwordInput.getText().toString());
    }

    @Override
    public void initData() {
        isRandom = false;
        moneyTotalTitle.setText(getResources().getString(R.string.red_packet_table_money_title_normal));
    }
}
