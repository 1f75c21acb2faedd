// Stand-in for the UI kit's short log helper.
package com.netease.nim.uikit.common.util;

import android.util.Log;

public class L {
    private static final String TAG = "L";

    public static void iz(String msg) {
        Log.i(TAG, msg);
    }
}
