// Stand-in for the UI kit's shared Gson holder.
package com.netease.nim.uikit.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
