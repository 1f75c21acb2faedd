package com.norvarex.dingdatacontact.redpacket;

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
        // Goes through open, so a non-activity context also works.
        open(context, new Intent(context, RedPacketDetail.class).putExtra("redId", redId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing redId reads as null and is formatted as the text null.
        showText(getString(R.string.screen_red_packet_detail, getIntent().getStringExtra("redId")));
    }
}
