/*
 * Static helpers that turn dates and timestamps into display text, convert dp to pixels and save
 * bitmaps as JPEG files. The date helpers create a new SimpleDateFormat on each call, in the
 * default locale and time zone, and share no state. formatRelativeTime builds on the others: it
 * asks compareDay whether a date fell on the previous calendar day, and it falls back to
 * formatDate for old or far-future dates.
 */
package app.feature.module.data.research;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.norvarex.dingdatacontact.R;

import app.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FeatureFunction {
    /**
     * Durations are in seconds; compareDay multiplies DAY_SECONDS by 1000 to compare it with
     * millisecond gaps.
     */
    private static final int DAY_SECONDS = 24 * 60 * 60;

    private static final int HOUR_SECONDS = 60 * 60;

    private static final int MINUTE_SECONDS = 60;

    private static final String FEATURE_TAG = "FeatureFunction";

    public static String formatDate(Context context, Date date, boolean includeYear,
                                    boolean includeTime) {
        SimpleDateFormat formatter = null;
        // The two flags pick one of four patterns, and only the patterns without a year use the
        // 月/日 characters.
        if (includeYear) {
            if (includeTime)
                formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            else
                formatter = new SimpleDateFormat("yyyy.MM.dd");
        } else if (includeTime)
            formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        else
            formatter = new SimpleDateFormat("MM月dd日 ");
        return formatter.format(date);
    }

    public static int dpToPx(Context context, int dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int)(dp * density + 0.5f);
    }

    final public static String RESEARCH_DIR = "/Research/";
    public static String saveBitmap(Bitmap bitmap, String fileName){
        FileOutputStream fos  = null;

        //文件夹路径

        String dir = Environment.getExternalStorageDirectory()+RESEARCH_DIR;
        File util = new File(dir);
        if(!util.exists()){
            util.mkdirs();
        }

        File file = new File(dir,fileName);
        try {
            fos = new FileOutputStream(file);
            // compress reports a failed write by returning false rather than throwing.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                return null;
            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Null when writing fails, so callers get no path to a missing or incomplete file.
            return null;
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return file.getPath();
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The input is in seconds, so 60 becomes 60000 ms, one minute after the epoch.
        return format.format(new Date(timestamp * 1000));
    }

    public static String formatYesterday(String pattern) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        //把日期往前移动一天
        calendar.add(calendar.DATE, -1);
        //这个时间就是前一天
        date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static int compareDay(Date before, Date now) throws ParseException {
        if (now == null) now = new Date();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDay = simpleFormat.format(now);
        // Formatting and parsing with a day-only pattern truncates now to midnight. The result is
        // 0 when before falls in the 24 hours before that midnight, -1 when it is at or after
        // midnight, and 1 when it is earlier: with now at 15:00, a before at 10:00 the previous
        // day gives 14 h and 0.
        now = simpleFormat.parse(currentDay);
        long intervalMilli = now.getTime() - before.getTime();
        if (intervalMilli > 0 && intervalMilli <= DAY_SECONDS * 1000) {
            return 0;
        } else {
            if (intervalMilli <= 0)
                return -1;
            else
                return 1;
        }
    }

    public static String formatCurrentTime() {
        SimpleDateFormat myFmt = new SimpleDateFormat("MM-dd HH:mm:ss");
        return myFmt.format(new Date(System.currentTimeMillis()));
    }

    /**
     * current and pastTimeStamp are in milliseconds. A nonzero pastTimeStamp within three minutes
     * of current yields an empty string, and a nonzero pastTimeStamp also makes the date forms
     * include the time.
     */
    public static String formatRelativeTime(Context context, Date date, long current, long pastTimeStamp) {
        Date now = new Date();
        // Seconds elapsed since date; the value is negative when date is in the future.
        long ago = (now.getTime() - date.getTime()) / 1000;
        if(pastTimeStamp != 0 && (current - pastTimeStamp) / 1000 <= 3 * MINUTE_SECONDS) return "";
        // 超多三分钟展示
        try {
            // A date on the previous calendar day shows as month and day, or as HH:mm when
            // pastTimeStamp is set; a parse failure falls through to the checks below.
            if (FeatureFunction.compareDay(date, now) == 0)
                return (pastTimeStamp == 0)? new SimpleDateFormat("MM月dd日").format(date) : new SimpleDateFormat("HH:mm").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 判断发布时间是否在当前时间之后
        if (now.before(date)) {
            if (Math.abs(ago) < 5 * MINUTE_SECONDS)
                return context.getString(R.string.just_now);
            return formatDate(context, date, now.getYear() != date.getYear(), pastTimeStamp != 0);
        }
        // 大于一天
        if (ago >= DAY_SECONDS)
            return formatDate(context, date, now.getYear() != date.getYear(), pastTimeStamp != 0);
            // 大于1小时
        else if (ago >= HOUR_SECONDS)
            return new SimpleDateFormat("HH:mm").format(date);
            // 大于1分
        else if (ago >= MINUTE_SECONDS)
            return ago / MINUTE_SECONDS + context.getString(R.string.minutes_time) + context.getString(R.string.before);
        else
            return ago  + context.getString(R.string.second) + context.getString(R.string.before);
    }
}
