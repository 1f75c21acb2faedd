/*
 * Formats dates and epoch milliseconds as text, parses text back into milliseconds, and reads
 * calendar fields for the current time. Every formatting overload ends in formatDate, and every
 * parser ends in parseToMillis, so a pattern string or a DatePattern's format is the only thing
 * that varies. The class holds no state, and all zone and locale handling follows the device
 * defaults. A separate helper adds a Chinese weekday character after a given prefix.
 */
package app.util;

import app.util.common.DatePattern;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date, String pattern) {
        // Each call builds its own formatter, because SimpleDateFormat instances are not
        // thread-safe and none is shared here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String formatDateWithPattern(Date date, DatePattern pattern) {
        return formatDate(date, pattern.getFormat());
    }

    public static String formatDateTime(Date date) {
        return formatDateWithPattern(date, DatePattern.DATE_TIME);
    }

    public static String formatDateOnly(Date date) {
        return formatDateWithPattern(date, DatePattern.DATE);
    }

    @Deprecated
    public static long parseDateTime(String dateTime) {
        // Uses the same pattern as parseDateTimeValue, so the two methods give the same result for
        // the same input.
        return parseToMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Parses in the default time zone and returns epoch milliseconds. A ParseException prints its
     * stack trace and falls through to -1, so callers must treat -1 as a failure.
     */
    public static long parseToMillis(String dateTime, String pattern) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = dateFormat.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getCurrentDateString() {
        Date date = new Date();
        return formatDateOnly(date);
    }

    public static long startOfDayMillis(long timeMillis) {
        Date date = startOfDay(new Date(timeMillis));
        return date.getTime();
    }

    public static String formatWithPattern(long timeMillis, DatePattern pattern) {
        return formatMillis(timeMillis, pattern.getFormat());
    }

    public static String formatDateOnly(long timeMillis) {
        return formatDateOnly(new Date(timeMillis));
    }

    public static String formatMillis(long timeMillis, String pattern) {
        return formatDate(new Date(timeMillis), pattern);
    }

    public static String formatDateTimeOnly(long timeMillis) {
        return formatDateTime(new Date(timeMillis));
    }

    public static Date startOfDay(Date date) {
        // The year/month/day Date constructor builds local midnight. For example, 15:30 on some
        // day maps to 00:00 of that same day in the default zone.
        return new Date(date.getYear(), date.getMonth(), date.getDate());
    }

    public static String formatNow(DatePattern pattern) {
        return formatDate(new Date(), pattern.getFormat());
    }

    public static String getCurrentTimeString() {
        return formatDateTimeOnly(System.currentTimeMillis());
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so January reads as 0 and is returned as 1, giving the
        // range 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String getTodayDateString() {
        return formatDateOnly(System.currentTimeMillis());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Compares the local year, month and day. Two instants only an hour apart on either side
        // of local midnight are therefore different days.
        return date1.getYear() == date2.getYear() &&
                date1.getMonth() == date2.getMonth() &&
                date1.getDate() == date2.getDate();
    }

    public static boolean isSameDayFromTimestamps(int timestamp1, int timestamp2) {
        // Each int is widened to long and read as milliseconds since the epoch.
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);
        return isSameDay(date1, date2);
    }

    public static String appendWeekday(long time, String dateTime) {
        String result = dateTime;
        // A null input gives "". Otherwise exactly one weekday character is appended, chosen by
        // the DAY_OF_WEEK of time in the default zone.
        if (result == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        // For example, a time that falls on a Wednesday adds "三", so "星期" becomes "星期三".
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                result = result + "日";
                break;
            case Calendar.MONDAY:
                result = result + "一";
                break;
            case Calendar.TUESDAY:
                result = result + "二";
                break;
            case Calendar.WEDNESDAY:
                result = result + "三";
                break;
            case Calendar.THURSDAY:
                result = result + "四";
                break;
            case Calendar.FRIDAY:
                result = result + "五";
                break;
            case Calendar.SATURDAY:
                result = result + "六";
                break;
        }
        return result;
    }

    public static String getWeekdayString(long time) {
        return appendWeekday(time, "星期");
    }

    public static String formatWithWeekday(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        // The pattern text is used as the prefix as it stands, not applied as a date format, so
        // the result is that text followed by the date's weekday character.
        return appendWeekday(date.getTime(), pattern);
    }

    /**
     * Parses a "yyyy-MM-dd" date string; -1 on failure.
     */
    public static long parseDateToMillis(String date) {
        return parseToMillis(date, "yyyy-MM-dd");
    }

    public static long parseDateTimeValue(String dateTime) {
        return parseToMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
    }
}
