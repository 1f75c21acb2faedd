// Stand-in for the UI kit's log wrapper.
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

public class AbsNimLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
