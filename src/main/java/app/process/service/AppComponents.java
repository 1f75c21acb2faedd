/*
 * Hands out one shared instance each of four small helpers: an empty-text check, the app's package
 * name, a tag-bound Log.i writer and an explicit-intent builder. All sit in static finals created
 * with the class, and of them only ServiceHelper reads the static context set by init, falling
 * back to AppContextUtils.requireContext() while it is still null.
 */
package app.process.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppContextUtils;

/**
 * The small shared helpers AppServiceHelper uses. init(Context) is called from
 * ComponentInitializer; before that the context comes from AppContextUtils.
 */
public class AppComponents {

    /**
     * Stays null until init; it is read on each getPackageName call, so a later init takes effect
     * at once.
     */
    private static Context context;

    private static final Helper HELPER = new Helper();
    private static final ServiceHelper SERVICE_HELPER = new ServiceHelper();
    private static final Logger LOGGER = new Logger();
    private static final IntentFactory INTENT_BUILDER = new IntentFactory();

    private AppComponents() {
    }

    public static void init(Context context) {
        AppComponents.context = context;
    }

    public static Helper getHelper() {
        return HELPER;
    }

    public static ServiceHelper getServiceHelper() {
        return SERVICE_HELPER;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static IntentFactory getIntentBuilder() {
        return INTENT_BUILDER;
    }

    public static class Helper {
        /** True for null or "". */
        public boolean isEmpty(String text) {
            return TextUtils.isEmpty(text);
        }
    }

    public static class ServiceHelper {
        /** The package name of this app. */
        public String getPackageName() {
            return (context != null ? context : AppContextUtils.requireContext()).getPackageName();
        }
    }

    public static class Logger {
        public TagLogger getTag(String tag) {
            // Each call gives a new TagLogger holding only the tag.
            return new TagLogger(tag);
        }
    }

    public static class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        public void info(String message) {
            Log.i(tag, message);
        }
    }

    public static class IntentFactory {
        /** An intent for the activity activityName of packageName, carrying extras when not null. */
        public Intent buildIntent(String packageName, String activityName, Bundle extras) {
            Intent intent = new Intent();
            // ComponentName names the target by package and class, so activityName must be the
            // full class name, such as packageName + ".ui.MainActivity".
            intent.setComponent(new ComponentName(packageName, activityName));
            // Null extras leave the intent without a bundle.
            if (extras != null) {
                intent.putExtras(extras);
            }
            return intent;
        }
    }
}
