// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent X5 web core SDK): there is no X5 core here, so the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Calls back at once: core done, and false (no X5 core) for the view. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
