package com.norvarex.dingdatacontact.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.norvarex.dingdatacontact.R;

/**
 * The red packet detail screen (a destination here: it shows the red packet id it was opened with).
 */
public class RedPacketDetail extends UI {

    public static void openDetail(String redId, Context context) {
        Intent intent = new Intent(context, RedPacketDetail.class).putExtra("redId", redId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setPadding(40, 40, 40, 40);
        text.setText(getString(R.string.screen_red_packet_detail, getIntent().getStringExtra("redId")));
        setContentView(text);
    }
}
