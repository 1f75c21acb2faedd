// Stand-in for the UI kit's activity lookup: finds an activity class declared in the app's
// manifest by its simple name, and keeps the values the app hands over at start.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GetChildAc {
    private static String desKey;
    private static Context context;
    private static String vipState;

    public static void setDesKey(String key) {
        desKey = key;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void setVipState(String state) {
        vipState = state;
    }

    /**
     * Returns the class of the activity with this simple name among the activities the manifest of
     * the context given to setContext declares, or null when none has that name.
     */
    public static Class<?> getParentAc(String simpleName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo activity : info.activities) {
                if (activity.name.substring(activity.name.lastIndexOf('.') + 1).equals(simpleName)) {
                    return Class.forName(activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
        return null;
    }
}
