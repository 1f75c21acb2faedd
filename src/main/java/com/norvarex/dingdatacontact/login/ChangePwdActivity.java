package com.norvarex.dingdatacontact.login;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.norvarex.dingdatacontact.R;

/**
 * The change login password screen (a destination here: it shows its title). Opened by class name
 * from SecurityActivity.
 */
public class ChangePwdActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setPadding(40, 40, 40, 40);
        text.setText(R.string.screen_change_pwd);
        setContentView(text);
    }
}
