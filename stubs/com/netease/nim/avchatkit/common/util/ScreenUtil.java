// Stand-in for com.netease.nim.avchatkit.common.util.ScreenUtil (NetEase AV chat kit): screen size.
package com.netease.nim.avchatkit.common.util;

import android.content.res.Resources;

public class ScreenUtil {

    /** The display's height in pixels. */
    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
