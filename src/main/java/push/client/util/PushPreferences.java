package push.client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push client's preferences file, holding its typed lists, storage, token and settings.
 */
public final class PushPreferences {

    public static final String NAME = "push_client";

    private PushPreferences() {
    }

    public static SharedPreferences getPrefs(Context context) {
        // Every push class shares this one private file, so their key names must not clash.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
