package app.config.store.prefs;

/**
 * Shared flag read by HttpLog before each print.
 */
public class LogState {

    /**
     * Public and writable by any class; HttpLog sees a change on its next print.
     */
    public static boolean handled = false;

    private LogState() {
    }
}
