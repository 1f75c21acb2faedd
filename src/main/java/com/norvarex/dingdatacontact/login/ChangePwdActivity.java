package com.norvarex.dingdatacontact.login;

import android.os.Bundle;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.common.TextScreen;

/**
 * The change login password screen (a destination here: it shows its title). Opened by class name
 * from SecurityActivity.
 */
public class ChangePwdActivity extends TextScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the title; no password is changed here.
        showText(getString(R.string.screen_change_pwd));
    }
}
