/*
 * Static logging facade over android.util.Log, switched on and off by one shared enabled flag.
 * Each public log method checks the flag, builds a tag from the prefix plus the simple name of the
 * class that called it, and hands the message to printLog. The Object-taking methods go through
 * logLevel and stringify, which expand arrays and iterables element by element. The Text and
 * varargs methods print directly. enabled starts from the app's debuggable flag, read once at
 * class initialisation, and init or setEnabled overwrite it later; init also replaces the tag
 * prefix.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;

public class DebugLog {

    // Default tag for this log class.
    private static String tag = DebugLog.class.getSimpleName() + ": ";
    /**
     * Evaluated during class initialisation, so AppContextUtils must already hold a context before
     * any member of this class is first touched.
     */
    private static boolean enabled = checkDebugMode();

    private DebugLog() {
    }

    /**
     * Index 2 works because frame 0 is this method, frame 1 is the public log method that
     * evaluates it as an argument, and frame 2 is that method's caller. Calling this from any
     * deeper helper would name the wrong class. For "app.ui.MainActivity" the split yields
     * "MainActivity"; a nested class keeps its "$Inner" suffix because only dots are split.
     */
    private static String getCallerClassName() {
        StackTraceElement[] caller = new Exception().getStackTrace();
        String className = caller[2].getClassName();
        String[] classTokens = className.split("\\.");

        try {
            className = classTokens[classTokens.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return className;
    }

    /**
     * Each primitive array type needs its own Arrays.toString overload because an int[] is not an
     * Object[] and would otherwise print as an identity string. The Object[] branch is shallow, so
     * nested arrays are not expanded. A null message becomes the literal "null", so Object-variant
     * calls still log something.
     */
    private static String stringify(final Object messages) {
        String out = "null";
        if (messages != null) {
            if (messages instanceof int[]) {
                out = Arrays.toString((int[]) messages);
            } else if (messages instanceof long[]) {
                out = Arrays.toString((long[]) messages);
            } else if (messages instanceof short[]) {
                out = Arrays.toString((short[]) messages);
            } else if (messages instanceof char[]) {
                out = Arrays.toString((char[]) messages);
            } else if (messages instanceof byte[]) {
                out = Arrays.toString((byte[]) messages);
            } else if (messages instanceof boolean[]) {
                out = Arrays.toString((boolean[]) messages);
            } else if (messages instanceof float[]) {
                out = Arrays.toString((float[]) messages);
            } else if (messages instanceof double[]) {
                out = Arrays.toString((double[]) messages);
            } else if (messages instanceof Object[]) {
                out = Arrays.toString((Object[]) messages);
            } else if (messages instanceof Iterable) {
                out = iterableToString((Iterable<?>) messages);
            } else {
                out = messages.toString();
            }
        }
        return out;
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    // Writes the message's toString() to the Android log under the given type and tag.
    private static void printLog(int msgType, String tag, Object msg) {
        // Null messages are dropped silently. Through logLevel this never happens, because
        // stringify returns "null", but a Text method given a null string logs nothing.
        if (msg != null) {
            Log.println(msgType, tag, msg.toString());
        }
    }

    private static Context getContext() {
        return AppContextUtils.requireContext();
    }

    private static boolean checkDebugMode() {
        final ApplicationInfo info = getContext().getApplicationInfo();
        boolean isDebug = false;
        // Tests the manifest's debuggable bit, so release builds start with logging off unless
        // setEnabled or init turns it on.
        if (info != null && ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
            isDebug = true;
        }
        final String s = "checkDebugMode: " + isDebug;
        return isDebug;
    }

    /**
     * Produces the same "[a, b]" layout as collection toString. A list of 1 and 2 gives "[1, 2]",
     * and an empty iterable returns "[]" before the builder is made. The loop has no exit
     * condition and leaves only through the return after the last element. It consumes one
     * iterator, so a single-use iterable cannot be logged twice.
     */
    private static String iterableToString(final Iterable<?> it) {
        final Iterator<?> it1 = it.iterator();
        if (!it1.hasNext())
            return "[]";

        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (; ; ) {
            sb.append(it1.next());
            if (!it1.hasNext())
                return sb.append(']').toString();
            sb.append(',').append(' ');
        }
    }

    private static void logLevel(int type, String tag, Object msg) {
        printLog(type, tag, stringify(msg));
    }

    /**
     * Enable/Disable logging for classes which use this log
     *
     * @param value enable/disable
     */
    public static void setEnabled(final boolean value) {
        enabled = value;
    }

    /**
     * Init the log
     *
     * @param value enable/disable
     * @param tag   Default TAG for log
     */
    public static void init(final boolean value,
                            final String tag) {
        // The stored prefix gets " : " appended, so its separator differs from the default
        // "DebugLog: " form.
        enabled = value;
        DebugLog.tag = tag + " : ";
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(final Object msg) {
        if (enabled) {
            // Object variant: the message is passed through stringify, so arrays and iterables are
            // expanded.
            logLevel(Log.VERBOSE, tag + getCallerClassName(), msg);
        }
    }

    public static void logInfo(final Object msg) {
        if (enabled) {
            logLevel(Log.INFO, tag + getCallerClassName(), msg);
        }
    }

    /**
     * Log message in DEBUG Level
     *
     * @param msg
     */
    public static void logDebug(final Object msg) {
        if (enabled) {
            logLevel(Log.DEBUG, tag + getCallerClassName(), msg);
        }
    }

    public static void logWarnValue(final Object msg) {
        if (enabled) {
            logLevel(Log.WARN, tag + getCallerClassName(), msg);
        }
    }

    // ##################### String Log ##############

    public static void logErrorText(final String msg) {
        if (enabled) {
            // String variants skip stringify and pass the text straight to printLog.
            printLog(Log.ERROR, tag + getCallerClassName(), msg);
        }
    }

    public static void logVerboseText(final String msg) {
        if (enabled) {
            printLog(Log.VERBOSE, tag + getCallerClassName(), msg);
        }
    }

    public static void logInfoText(final String msg) {
        if (enabled) {
            printLog(Log.INFO, tag + getCallerClassName(), msg);
        }
    }

    public static void logDebugText(final String msg) {
        if (enabled) {
            printLog(Log.DEBUG, tag + getCallerClassName(), msg);
        }
    }

    public static void logWarn(final String msg) {
        if (enabled) {
            printLog(Log.WARN, tag + getCallerClassName(), msg);
        }
    }

    // ############### Logs for any type of objects that are enabled when Debug mode will be Enabled

    public static void logErrorWithThrowable(final String text, Throwable tr) {
        if (enabled) {
            final String tag = DebugLog.tag + getCallerClassName();
        }
    }

    public static void logThrowable(Throwable tr) {
        if (enabled) {
            final String tag = DebugLog.tag + getCallerClassName();
        }
    }

    public static void logVerboseAll(final Object... strings) {
        if (enabled) {
            // The varargs array is rendered with Arrays.toString. logVerboseAll("a", 3) prints
            // "[a, 3]", but an array passed as one element is not expanded the way stringify would
            // expand it.
            printLog(Log.VERBOSE, tag + getCallerClassName(), Arrays.toString(strings));
        }
    }

    public static void logInfoAll(final Object... strings) {
        if (enabled) {
            printLog(Log.INFO, tag + getCallerClassName(), Arrays.toString(strings));
        }
    }

    public static void logDebugAll(final Object... strings) {
        if (enabled) {
            printLog(Log.DEBUG, tag + getCallerClassName(), Arrays.toString(strings));
        }
    }

    public static void logWarnAll(final Object... strings) {
        if (enabled) {
            printLog(Log.WARN, tag + getCallerClassName(), Arrays.toString(strings));
        }
    }

    public static void logError(final String... strings) {
        if (enabled) {
            // Accepts only strings. A call with no arguments prints "[]", and a null array prints
            // "null".
            printLog(Log.ERROR, tag + getCallerClassName(), Arrays.toString(strings));
        }
    }

}
