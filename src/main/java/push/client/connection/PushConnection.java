package push.client.connection;

import android.content.Context;

import push.client.util.PushPreferences;

/**
 * Whether push is enabled, as PushService.setPushEnabled last saved it (enabled by default).
 */
public class PushConnection {

    public static final String KEY_ENABLED = "push_enabled";

    private static PushConnection instance;

    private final Context context;

    private PushConnection(Context context) {
        this.context = context;
    }

    /**
     * One instance per application context.
     */
    public static synchronized PushConnection getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context gets a new instance; every read goes to that context's
        // preferences.
        if (instance == null || instance.context != app) {
            instance = new PushConnection(app);
        }
        return instance;
    }

    public boolean isEnabled() {
        // True by default, so push counts as enabled until false is saved.
        return PushPreferences.getPrefs(context).getBoolean(KEY_ENABLED, true);
    }
}
