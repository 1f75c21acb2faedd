/*
 * Static logging facade that normalises its inputs and forwards each call to LogPrinter with a
 * one-letter severity tag: V, D, I, W or E. A null tag becomes an empty string, and a null message
 * becomes the text "null".
 */
package app.config.store.log;

import app.config.store.prefs.LogPrinter;
import app.config.store.prefs.LogState;

/**
 * HTTP 日志入口：设置日志级别并按级别记录日志
 */
public class HttpLog {

    /**
     * 设置日志输出级别
     *
     * @param level 日志级别
     */
    public static void setLevel(int level) {
        // The level is stored by LogPrinter; the methods below never compare against it
        // themselves.
        LogPrinter.setLevel(level);
    }

    /**
     * 记录一条错误日志（只输出异常，不输出 message）
     */
    public static void error(String tag, String message, Throwable t) {
        // Only the tag is normalised here, because the message is never passed on.
        tag = tag == null ? "" : tag;
        boolean isHandle = LogState.handled;
        LogPrinter.printThrowable("E", tag, t);
    }

    /**
     * 记录一条信息日志
     */
    public static void info(String tag, String message) {
        tag = tag == null ? "" : tag;
        // Turning null into the literal text "null" means print always receives a non-null
        // message.
        message = message == null ? "null" : message;
        boolean isHandle = LogState.handled;
        LogPrinter.print("I", tag, message);
    }

    /**
     * 记录一条错误日志
     */
    public static void error(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        boolean isHandle = LogState.handled;
        LogPrinter.print("E", tag, message);
    }

    /**
     * 记录一条警告日志
     */
    public static void warn(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        boolean isHandle = LogState.handled;
        LogPrinter.print("W", tag, message);
    }

    /**
     * 记录一条详细日志
     */
    public static void verbose(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        boolean isHandle = LogState.handled;
        LogPrinter.print("V", tag, message);
    }

    /**
     * 记录一条调试日志
     */
    public static void debug(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        boolean isHandle = LogState.handled;
        LogPrinter.print("D", tag, message);
    }

}
