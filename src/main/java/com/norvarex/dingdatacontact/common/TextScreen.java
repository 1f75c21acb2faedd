package com.norvarex.dingdatacontact.common;

import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;

/**
 * A destination screen: it shows one text, what it was opened with.
 */
public abstract class TextScreen extends UI {

    protected void showText(CharSequence text) {
        TextView view = new TextView(this);
        view.setPadding(40, 40, 40, 40);
        view.setText(text);
        setContentView(view);
    }
}
