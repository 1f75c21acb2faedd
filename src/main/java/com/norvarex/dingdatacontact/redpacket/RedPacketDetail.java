package com.norvarex.dingdatacontact.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.common.TextScreen;

/**
 * The red packet detail screen (a destination here: it shows the red packet id it was opened with).
 */
public class RedPacketDetail extends TextScreen {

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
        showText(getString(R.string.screen_red_packet_detail, getIntent().getStringExtra("redId")));
    }
}
