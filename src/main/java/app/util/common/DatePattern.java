/*
 * Names the two date patterns the app formats with, each handing its SimpleDateFormat text out
 * through getFormat.
 */
package app.util.common;

/**
 * Date formats understood by {@link java.text.SimpleDateFormat}.
 */
public enum DatePattern {
    DATE("yyyy-MM-dd"),
    DATE_TIME("yyyy-MM-dd HH:mm:ss");

    private final String format;

    DatePattern(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
