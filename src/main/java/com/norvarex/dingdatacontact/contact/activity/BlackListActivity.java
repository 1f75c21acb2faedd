/*
 * Opens the blacklist screen and, once created, fills it through TextScreen's showText with the
 * screen_black_list string.
 */
package com.norvarex.dingdatacontact.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.common.TextScreen;

/**
 * The blacklist screen (a destination here: it shows its title).
 */
public class BlackListActivity extends TextScreen {

    /**
     * Starts the activity with the given context as is, adding no intent flags of its own.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(getString(R.string.screen_black_list));
    }
}
