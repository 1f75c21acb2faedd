package app.config.store.prefs;

/**
 * The shared default HTTP settings that HttpConfig falls back to for a field it has not set.
 * The fields are read on each use, so a change to them shows in every HttpConfig.
 */
public class DefaultConfig {

    /**
     * getDefaults always returns this one object, so its public fields act as global settings.
     */
    private static final DefaultConfig DEFAULTS = new DefaultConfig();

    public String label = "default";
    public String userAgent = "Android";
    public String basePath = "/";

    public static DefaultConfig getDefaults() {
        return DEFAULTS;
    }
}
