/*
 * Switches debug logging on or off, and with a non-null context sets up the app context holder
 * first and then the components.
 */
package app.util;

import android.content.Context;

/**
 * 应用启动引导类
 */
public class AppBootstrap {

    private AppBootstrap() {
    }

    public static void initLogger(boolean debug) {
        DebugLog.setEnabled(debug);
    }

    public static void init(Context context) {
        // A null context skips both initializers without any error.
        if (context == null) {
            return;
        }
        AppContextUtils.init(context);
        ComponentInitializer.init(context);
    }
}
