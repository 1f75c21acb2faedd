package com.norvarex.dingdatacontact.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.common.TextScreen;

/**
 * The QR code screen (a destination here: it shows the type and id it was opened with).
 */
public class QrcodeActivity extends TextScreen {

    /** Opens the screen for the given type (e.g. "team") and id. */
    public static void start(Context context, String type, String id) {
        open(context, new Intent(context, QrcodeActivity.class).putExtra("type", type).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as null, which %s formats as the text null.
        showText(getString(R.string.screen_qrcode, getIntent().getStringExtra("type"), getIntent().getStringExtra("id")));
    }
}
