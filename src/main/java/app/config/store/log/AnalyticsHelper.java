package app.config.store.log;

import android.content.Context;

/**
 * Plain stand-in for the analytics client: it only holds the values it is given; nothing is sent
 * anywhere.
 */
public class AnalyticsHelper {

    private static String appId;
    private static String appName;
    private static String account;

    private AnalyticsHelper() {
    }

    /**
     * May be called more than once; each call replaces the stored appId.
     */
    public static void init(Context context, String appId, boolean debug) {
        AnalyticsHelper.appId = appId;
    }

    public static void setAppName(Context context, String appName) {
        AnalyticsHelper.appName = appName;
    }

    /**
     * A null account is stored as given.
     */
    public static void setAccount(String account) {
        AnalyticsHelper.account = account;
    }
}
