// Stand-in for com.netease.nim.avchatkit.config.AVChatOptions (NetEase AV chat kit): the app's settings for calls.
package com.netease.nim.avchatkit.config;

import android.content.Context;

public class AVChatOptions {

    /** The activity a call notification opens. */
    public Class<?> entranceActivity;

    public int notificationIconRes;

    /** Called when the kit logs the user out; the app overrides it. */
    public void logout(Context context) {
    }
}
