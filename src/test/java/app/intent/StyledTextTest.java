package app.intent;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class StyledTextTest {

    @Test
    public void wholeTextSpansStackAndSizesConvert() {
        StyledText t = new StyledText("hello").foregroundColor(1).foregroundColor(2)
                .backgroundColor(3).absoluteSizeDp(14).absoluteSizeSp(12).absoluteSizePx(9);
        assertEquals(2, t.getSpans(0, 5, ForegroundColorSpan.class).length);
        BackgroundColorSpan bg = t.getSpans(0, 5, BackgroundColorSpan.class)[0];
        assertEquals(0, t.getSpanStart(bg));
        assertEquals(5, t.getSpanEnd(bg));
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, t.getSpanFlags(bg));
        AbsoluteSizeSpan[] sizes = t.getSpans(0, 5, AbsoluteSizeSpan.class);
        // 14 * scaledDensity 1.5 + 0.5 = 21.5, truncated
        assertEquals(21, sizes[0].getSize());
        assertFalse(sizes[0].getDip());
        assertTrue(sizes[1].getSize() == 12 && sizes[1].getDip());
        assertTrue(sizes[2].getSize() == 9 && !sizes[2].getDip());
    }

    @Test
    public void partSpansCoverTheirRangeAndRejectBadOffsets() {
        StyledText t = new StyledText("hello").applyForegroundColor(1, 1, 3)
                .applyAbsoluteSizeDp(10, 0, 2).applySpanFlags(new Object(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fg = t.getSpans(0, 5, ForegroundColorSpan.class)[0];
        assertEquals(1, t.getSpanStart(fg));
        assertEquals(3, t.getSpanEnd(fg));
        assertEquals(15, t.getSpans(0, 5, AbsoluteSizeSpan.class)[0].getSize());
        assertThrows(IndexOutOfBoundsException.class, () -> t.applyBackgroundColor(1, 2, 6));
        assertThrows(IndexOutOfBoundsException.class, () -> t.applyAbsoluteSizePx(1, 3, 2));
    }
}
