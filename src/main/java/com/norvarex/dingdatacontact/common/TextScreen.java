package com.norvarex.dingdatacontact.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;

/**
 * A destination screen: it shows one text, what it was opened with.
 */
public abstract class TextScreen extends UI {

    /** Starts the screen; from a context that is not an activity, in a new task. */
    protected static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Without this flag, startActivity from a non-activity context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected void showText(CharSequence text) {
        // Replaces the whole content view with this one TextView.
        TextView view = new TextView(this);
        view.setPadding(40, 40, 40, 40);
        view.setText(text);
        setContentView(view);
    }
}
