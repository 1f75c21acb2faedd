package app.config.store.prefs;

import android.util.Log;

/**
 * Prints HttpLog's lines through android.util.Log. A line is printed when its priority is at or
 * above the level (an android.util.Log priority, VERBOSE 2 to ASSERT 7; everything by default).
 */
public class LogPrinter {

    private static int level = Log.VERBOSE;

    private LogPrinter() {
    }

    /**
     * Takes an android.util.Log priority. Because print never uses ASSERT, any level above ERROR
     * (6) silences every line.
     */
    public static void setLevel(int level) {
        LogPrinter.level = level;
    }

    /**
     * @param level "V", "D", "I", "W" or "E"
     */
    public static void print(String level, String tag, String message) {
        int priority = priority(level);
        if (priority >= LogPrinter.level) {
            Log.println(priority, tag, message);
        }
    }

    public static void printThrowable(String level, String tag, Throwable t) {
        print(level, tag, Log.getStackTraceString(t));
    }

    private static int priority(String level) {
        switch (level) {
            case "V":
                return Log.VERBOSE;
            case "D":
                return Log.DEBUG;
            case "I":
                return Log.INFO;
            case "W":
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
