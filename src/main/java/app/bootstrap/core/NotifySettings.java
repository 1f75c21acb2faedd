package app.bootstrap.core;

import app.prefs.AppPrefs;

/**
 * Whether new messages are notified, kept in the app preferences.
 */
public class NotifySettings {
    private static final String MESSAGE_NOTIFY_KEY = "message_notify";

    private static final NotifySettings INSTANCE = new NotifySettings();

    public static NotifySettings getInstance() {
        return INSTANCE;
    }

    /**
     * Stored under message_notify, replacing any earlier value.
     */
    public void setMessageNotify(boolean notify) {
        AppPrefs.putBoolean(MESSAGE_NOTIFY_KEY, notify);
    }
}
