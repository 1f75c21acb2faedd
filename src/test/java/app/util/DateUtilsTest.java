/*
 * Checks the date helpers against fixed instants in March 2024 built in the JVM's default time
 * zone: formatting and parsing round trips, -1 on parse failures, start of day, same-day tests and
 * the one-character weekday names used with a prefix.
 */
package app.util;

import static app.util.DateUtils.*;
import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

import app.util.common.DatePattern;

public class DateUtilsTest {

    /**
     * Month 2 is March because GregorianCalendar counts months from zero, and the unset
     * milliseconds are zero, so a parsed seconds-precision string can equal the result exactly.
     */
    private static long at(int day, int hour, int minute, int second) {
        return new GregorianCalendar(2024, 2, day, hour, minute, second).getTimeInMillis();
    }

    @Test
    public void j17_formatsAndParsesDatesInTheDefaultZone() {
        long t = at(5, 13, 7, 9);
        assertEquals("2024-03-05 13:07:09", formatDateTimeOnly(t));
        assertEquals("2024-03-05", formatDateOnly(t));
        assertEquals("13:07", formatMillis(t, "HH:mm"));
        assertEquals(t, parseDateTime("2024-03-05 13:07:09"));
        assertEquals("星期二", getWeekdayString(t));
    }

    @Test
    public void parseFailuresGiveMinusOneAndDaysStartAtMidnight() {
        assertEquals(-1, parseToMillis("5/3/2024", "yyyy-MM-dd"));
        assertEquals(-1, parseDateTimeValue("2024-03-05"));
        assertEquals(at(5, 0, 0, 0), parseDateToMillis("2024-03-05"));
        // 23:59:59 plus 999 ms is the last millisecond of 5 March, which must still fold back to
        // that day's midnight.
        assertEquals(at(5, 0, 0, 0), startOfDayMillis(at(5, 23, 59, 59) + 999));
        assertEquals(formatDateOnly(new Date()), getCurrentDateString());
        assertEquals("2024-03-05 13:07:09", formatWithPattern(at(5, 13, 7, 9), DatePattern.DATE_TIME));
    }

    @Test
    public void sameDayComparesCalendarDaysAndWeekdaysCoverTheWeek() {
        assertTrue(isSameDay(new Date(at(5, 0, 0, 0)), new Date(at(5, 23, 59, 59))));
        assertFalse(isSameDay(new Date(at(5, 23, 59, 59)), new Date(at(6, 0, 0, 0))));
        StringBuilder week = new StringBuilder();
        // 3 to 9 March 2024 run from Sunday to Saturday, so the expected string lists the weekdays
        // starting from Sunday.
        for (int day = 3; day <= 9; day++) {
            week.append(appendWeekday(at(day, 12, 0, 0), ""));
        }
        assertEquals("日一二三四五六", week.toString());
        assertEquals("", appendWeekday(at(3, 0, 0, 0), null));
        assertEquals("周日", formatWithWeekday(new Date(at(3, 0, 0, 0)), "周"));
        assertEquals("", formatWithWeekday(null, "周"));
    }
}
