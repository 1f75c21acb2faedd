// Stand-in for the UI kit's pinyin table used by the contact search.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    /** No pinyin data file here, so there is nothing to check. */
    public static void validate() {
    }
}
