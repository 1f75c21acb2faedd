/*
 * Checks StyledText's chained span helpers on "hello" at hdpi, where density is 1.5. Whole-text
 * spans stack rather than replace each other. Ranged spans cover exactly their start and end, and
 * bad offsets throw. Sizes set in dp, sp and px turn into the expected pixel sizes.
 */
package app.intent;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class StyledTextTest {

    @Test
    public void wholeTextSpansStackAndSizesConvert() {
        // Both foreground spans are kept, each covering the whole text.
        StyledText t = new StyledText("hello").foregroundColor(1).foregroundColor(2)
                .backgroundColor(3).absoluteSizeDp(14).absoluteSizeSp(12).absoluteSizePx(9);
        assertEquals(2, t.getSpans(0, 5, ForegroundColorSpan.class).length);
        BackgroundColorSpan bg = t.getSpans(0, 5, BackgroundColorSpan.class)[0];
        assertEquals(0, t.getSpanStart(bg));
        assertEquals(5, t.getSpanEnd(bg));
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, t.getSpanFlags(bg));
        AbsoluteSizeSpan[] sizes = t.getSpans(0, 5, AbsoluteSizeSpan.class);
        // 14 dp * density 1.5 = 21 px; 12 sp * scaledDensity 1.5 + 0.5 = 18.5, truncated
        assertEquals(21f, px(sizes[0]), 0);
        assertEquals(18f, px(sizes[1]), 0);
        // A px size is stored as given and is not marked as dip.
        assertTrue(sizes[2].getSize() == 9 && !sizes[2].getDip());
    }

    @Test
    public void partSpansCoverTheirRangeAndRejectBadOffsets() {
        // The arguments are a value, then start and end. Any object can be added as a span, here
        // with inclusive flags.
        StyledText t = new StyledText("hello").applyForegroundColor(1, 1, 3)
                .applyAbsoluteSizeDp(10, 0, 2).applySpanFlags(new Object(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fg = t.getSpans(0, 5, ForegroundColorSpan.class)[0];
        assertEquals(1, t.getSpanStart(fg));
        assertEquals(3, t.getSpanEnd(fg));
        // 10 dp over [0, 2) becomes 15 px at density 1.5.
        assertEquals(15f, px(t.getSpans(0, 5, AbsoluteSizeSpan.class)[0]), 0);
        // An end past the text length (6 > 5) and a start after the end (3 > 2) are both rejected.
        assertThrows(IndexOutOfBoundsException.class, () -> t.applyBackgroundColor(1, 2, 6));
        assertThrows(IndexOutOfBoundsException.class, () -> t.applyAbsoluteSizePx(1, 3, 2));
    }

    @Test
    public void spSizesFollowTheFontScaleAndDpSizesDoNot() {
        // Doubling the font scale should change only the sp sizes.
        RuntimeEnvironment.setFontScale(2f);
        AbsoluteSizeSpan[] s = new StyledText("hello").absoluteSizeSp(10).absoluteSizeDp(10)
                .applyAbsoluteSizeSp(10, 0, 2).applyAbsoluteSizeDp(10, 0, 2).getSpans(0, 5, AbsoluteSizeSpan.class);
        // 10 sp * density 1.5 * font scale 2 = 30 px; 10 dp = 15 px at any font scale
        float[] want = {30, 15, 30, 15};
        for (int i = 0; i < 4; i++) assertEquals(want[i], px(s[i]), 0);
    }

    /** The pixel size a span gives on this screen (density 1.5). */
    private static float px(AbsoluteSizeSpan span) {
        // Giving the paint density 1.5 lets a dip-based span turn its size into pixels the way the
        // screen would.
        TextPaint p = new TextPaint();
        p.density = 1.5f;
        span.updateDrawState(p);
        return p.getTextSize();
    }
}
