// Stand-in for the IM SDK's process helper (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;

public class NIMUtil {

    /** True when this process is the app's main one (named as the package), or its name is unknown. */
    public static boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }
}
