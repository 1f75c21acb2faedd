/*
 * Text styled with spans that reads as a normal CharSequence. Because it extends SpannableString,
 * each method attaches a span straight onto this object and returns this, so styles can be
 * chained. The whole-text methods cover 0 to length(), while the range methods take explicit start
 * and end offsets. Font sizes can be given in dp, in px, or in sp, which is turned into pixels
 * here.
 */
package app.intent;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.util.AppContextUtils;

/*
 *
 * 富文本 - 带样式
 *
 * 返回值总为 StyledText 类型。
 *
 */
public class StyledText extends SpannableString {

    private CharSequence text;

    public StyledText(CharSequence text) {
        // The characters are fixed once built; only spans can be added afterwards.
        super(text);
    }

    // region 私有方法/工具

    private static int spToPx(float spValue) {
        // Adding 0.5 and then truncating rounds to the nearest pixel for positive sizes. For
        // example, 14sp at a scaledDensity of 1.75 gives 24.5 + 0.5 = 25.0, so 25px.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    private static Context getContext() {
        // Fetched fresh on each conversion, so the scaledDensity used is the current one at the
        // time of the call.
        return AppContextUtils.requireContext();
    }

    // endregion

    // region Base


    public StyledText backgroundColor(@ColorInt int color) {
        applySpan(new BackgroundColorSpan(color));
        return this;
    }

    public StyledText foregroundColor(@ColorInt int color) {
        applySpan(new ForegroundColorSpan(color));
        return this;
    }

    public StyledText absoluteSizeDp(int sizeDp) {
        // dip=true 时尺寸单位为 dp（按 density 换算，不受字体缩放影响），否则为 px。
        applySpan(new AbsoluteSizeSpan(sizeDp, true));
        return this;
    }

    public StyledText absoluteSizePx(int sizePx) {
        applySpan(new AbsoluteSizeSpan(sizePx));
        return this;
    }

    public StyledText absoluteSizeSp(int sizeSp) {
        // The size passes through spToPx, so it is scaled by scaledDensity, which includes the
        // user's font scale, before being given to the span as pixels.
        applySpan(new AbsoluteSizeSpan(spToPx(sizeSp)));
        return this;
    }

    public StyledText applySpan(@NonNull Object span) {
        // Whole-text spans always use SPAN_EXCLUSIVE_EXCLUSIVE; use applySpanFlags to choose other
        // flags.
        applySpanFlags(span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public StyledText applySpanFlags(@NonNull Object span, int flags) {
        // The span runs from 0 to the length at the time of the call. Each call attaches a new
        // span object and leaves earlier spans in place.
        super.setSpan(span, 0, length(), flags);
        return this;
    }

    // endregion

    // region Part

    public StyledText applySpanRange(@NonNull Object span, int start, int end) {
        // The offsets count characters and end is exclusive; both must lie within 0 to length(),
        // or SpannableString rejects the range.
        super.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public StyledText applyBackgroundColor(@ColorInt int color, int start, int end) {
        // Colours only the characters from start up to end, and earlier spans are left in place.
        applySpanRange(new BackgroundColorSpan(color), start, end);
        return this;
    }

    public StyledText applyForegroundColor(@ColorInt int color, int start, int end) {
        applySpanRange(new ForegroundColorSpan(color), start, end);
        return this;
    }

    public StyledText applyAbsoluteSizeDp(int sizeDp, int start, int end) {
        // dip=true, as in absoluteSizeDp.
        applySpanRange(new AbsoluteSizeSpan(sizeDp, true), start, end);
        return this;
    }

    public StyledText applyAbsoluteSizePx(int sizePx, int start, int end) {
        // The size is used as raw pixels, with no density scaling.
        applySpanRange(new AbsoluteSizeSpan(sizePx), start, end);
        return this;
    }

    public StyledText applyAbsoluteSizeSp(int sizeSp, int start, int end) {
        // The size is converted through spToPx, as in absoluteSizeSp.
        applySpanRange(new AbsoluteSizeSpan(spToPx(sizeSp)), start, end);
        return this;
    }

    // endregion

}
