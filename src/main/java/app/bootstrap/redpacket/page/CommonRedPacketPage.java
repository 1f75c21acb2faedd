/*
 * Red packet page that tags its result as type 1 and sends the typed words; initData adds no
 * setup.
 */
package app.bootstrap.redpacket.page;

import android.content.Intent;

import java.util.Map;

public class CommonRedPacketPage extends GroupRedPacketFragment {

    @Override
    public void fillResultIntent(Intent intent) {
        intent.putExtra("redType", 1);
    }

    @Override
    public void putExtraParams(Map<String, String> redPacketParam) {
        // An empty input falls back to a fixed default text, so "words" is never sent empty.
        redPacketParam.put("words", passwordInput.getText().toString().equals("") ? "恭喜发财" : passwordInput.getText().toString());
    }

    @Override
    public void initData() {

    }

}
