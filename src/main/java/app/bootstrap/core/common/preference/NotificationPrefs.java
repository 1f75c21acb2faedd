package app.bootstrap.core.common.preference;

import app.prefs.AppPrefs;

/**
 * Whether the IM SDK shows notifications; on until something stores false.
 */
public class NotificationPrefs {
    private static final String NOTIFICATION_ENABLED_KEY = "notification_enabled";

    /**
     * The default for a never-stored flag comes from AppPrefs.getBoolean.
     */
    public static boolean isNotificationEnabled() {
        return AppPrefs.getBoolean(NOTIFICATION_ENABLED_KEY);
    }
}
