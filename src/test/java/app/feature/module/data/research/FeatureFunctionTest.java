/*
 * Checks FeatureFunction's time text helpers, day comparison, date formatting and bitmap saving.
 * Before each test the default time zone is moved so the local time is about noon. That keeps the
 * offsets used here, a few minutes or two hours from now, within today, and puts whole-day offsets
 * on neighbouring days. After each test the original zone is put back.
 */
package app.feature.module.data.research;

import static app.feature.module.data.research.FeatureFunction.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FeatureFunctionTest {

    /**
     * Millisecond lengths of a minute, an hour and a day.
     */
    private static final long MIN = 60_000, HOUR = 60 * MIN, DAY = 24 * HOUR;
    private final Context context = RuntimeEnvironment.getApplication();
    private TimeZone saved;
    private long base;

    /** A fixed-offset zone where it is now about noon, so "today" spans the cases below. */
    @Before
    public void noonZone() {
        saved = TimeZone.getDefault();
        base = System.currentTimeMillis();
        // hour is the current UTC hour. An offset of 12 − hour puts the local clock near noon: at
        // 15:xx UTC the zone is GMT-03:00, so the local time is 12:xx. %+03d always writes a sign
        // and two digits.
        long hour = base / HOUR % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    private String relative(long offset, long pastTimeStamp) {
        // Formats the moment base + offset. The third argument is always 10 minutes, and the last
        // one is the caller's past stamp.
        return formatRelativeTime(context, new Date(base + offset), 10 * MIN, pastTimeStamp);
    }

    private String fmt(String pattern, long offset) {
        return new SimpleDateFormat(pattern).format(new Date(base + offset));
    }

    @Test
    public void j17_relativeTimesUseTheResourceTexts() {
        // Thirty seconds and five minutes ago are given as counts, and a moment two minutes in the
        // future reads as just now.
        assertEquals("30秒前", relative(-30_000, 0));
        assertEquals("5分钟前", relative(-5 * MIN, 0));
        assertEquals("刚刚", relative(2 * MIN, 0));
    }

    @Test
    public void relativeTimeBranches() {
        // Two hours ago falls earlier today, so only the clock time is shown.
        assertEquals(fmt("HH:mm", -2 * HOUR), relative(-2 * HOUR, 0));
        // yesterday: month and day without a past stamp, else the time
        assertEquals(fmt("MM月dd日", -DAY), relative(-DAY, 0));
        assertEquals(fmt("HH:mm", -DAY), relative(-DAY, MIN));
        // client stamps at most three minutes apart: nothing to show
        assertEquals("", relative(-DAY, 7 * MIN));
        assertEquals(fmt("MM月dd日 ", 10 * MIN), relative(10 * MIN, 0));
        // Decides which expectation applies, so the test still holds when three days ago was in
        // the previous year.
        boolean sameYear = fmt("yyyy", 0).equals(fmt("yyyy", -3 * DAY));
        assertEquals(fmt(sameYear ? "MM月dd日 HH:mm" : "yyyy.MM.dd HH:mm", -3 * DAY), relative(-3 * DAY, MIN));
    }

    @Test
    public void compareDayCountsFromTodaysMidnight() throws Exception {
        Date now = new Date();
        // Today's local midnight, found by formatting the date and parsing it back in the test's
        // zone.
        long midnight = new SimpleDateFormat("yyyy-MM-dd").parse(fmt("yyyy-MM-dd", 0)).getTime();
        // Midnight itself is today and gives −1. One millisecond earlier is yesterday and gives 0,
        // and so is the previous midnight. One millisecond before that gives 1.
        assertEquals(-1, compareDay(new Date(midnight), now));
        assertEquals(0, compareDay(new Date(midnight - 1), now));
        assertEquals(0, compareDay(new Date(midnight - DAY), now));
        assertEquals(1, compareDay(new Date(midnight - DAY - 1), now));
        // GregorianCalendar months start at 0, so 10 is November.
        Date d = new GregorianCalendar(2023, 10, 14, 22, 13).getTime();
        assertEquals("2023.11.14", formatDate(context, d, true, false));
        assertEquals("11月14日 22:13", formatDate(context, d, false, true));
        // the stamp is in seconds
        assertEquals("2023-11-14 22:13", formatTimestamp(d.getTime() / 1000, "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void bitmapPathOnlyWhenTheFileWasWritten() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A saved file has content, and the returned path points to it.
        assertTrue(new File(saveBitmap(bitmap, "a.jpg")).length() > 0);
        assertNull(saveBitmap(bitmap, "no/such/a.jpg")); // its folder is missing
    }
}
