package app.util;

import android.content.Context;

import app.process.service.AppComponents;

/**
 * Sets up the shared components that need a context; called from {@link AppBootstrap#init(Context)}.
 */
public class ComponentInitializer {

    private ComponentInitializer() {
    }

    public static void init(Context context) {
        // Until this runs, AppComponents falls back to AppContextUtils for its context.
        AppComponents.init(context);
    }
}
