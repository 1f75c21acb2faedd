package com.norvarex.dingdatacontact.session;

import android.content.Context;

/**
 * Chat session customisation; here it only keeps the application context.
 */
public class SessionHelper {

    private static Context context;

    public static void init(Context context) {
        // Held for the life of the process, so pass the application context to keep no activity
        // alive.
        SessionHelper.context = context;
    }
}
