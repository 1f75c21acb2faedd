/*
 * Tests ConvertUtils, a set of static converters. It covers hex and char/byte arrays, dp/sp/px
 * scaling, letter case, full and half width, pinyin initials, lenient number parsing, decimal
 * formatting, byte-size units and stream/string conversions. The hdpi qualifier sets density and
 * scaledDensity to 1.5, and every pixel value expected below depends on that. Each test checks
 * normal results next to the null, empty and bad-input results.
 */
package app.masking;

import static app.masking.ConvertUtils.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.masking.core.data.SizeConstants.SizeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ConvertUtilsTest {

    @Test
    public void j15_convertsHexMoneyPercentSizesAndPinyin() {
        // Hex digits are read in either case; "A1" is 161, which is -95 as a signed byte.
        assertArrayEquals(new byte[]{10, -95}, hexToBytes("0aA1"));
        // The output uses uppercase digits.
        assertEquals("0AA1", bytesToHex(new byte[]{10, -95}));
        assertEquals("1,234,567.89", formatMoney("1234567.891"));
        assertEquals("12.34%", toPercent(0.1234));
        // 1536 / 1024 = 1.5, printed with three decimals and the KB suffix.
        assertEquals("1.500KB", formatFileSize(1536));
        assertEquals("bj", toPinyinInitials("北京"));
        // 10 dp times 1.5 is 15 px.
        assertEquals(15, dpToPx(10));
    }

    @Test
    public void hexRejectsOddLengthAndNonHexChars() {
        // Three characters cannot form whole bytes, and 'G' is not a hex digit.
        assertThrows(IllegalArgumentException.class, () -> hexToBytes("ABC"));
        assertThrows(IllegalArgumentException.class, () -> hexToBytes("0G"));
        assertEquals(0, hexToBytes("").length);
        // The char 255 survives the trip to bytes and back as 255, not as a negative value.
        assertEquals(255, bytesToChars(charsToBytes(new char[]{255}))[0]);
    }

    @Test
    public void dpPxSpRoundOrTruncateAsDocumented() {
        // density and scaledDensity 1.5: 1.3 dp is 1.95 px
        assertEquals(2, dpToPxInt(1.3f));
        assertEquals(1.95f, dpToPxFloat(1.3f), 1e-4);
        // 14 sp times 1.5 is 21 px.
        assertEquals(21, spToPx(14));
        assertEquals(21f, spToPxFloat(14), 1e-4);
        // 1 px / 1.5 is about 0.67 dp or sp. The int forms give 1, so they round rather than
        // truncate to 0.
        assertEquals(1, pxToDp(1));
        assertEquals(1, pxToSp(1));
        // 15 px / 1.5 is exactly 10.
        assertEquals(10f, pxToDpFloat(15), 1e-4);
        assertEquals(10f, pxToSpFloat(15), 1e-4);
    }

    @Test
    public void caseChangesOnlyTheAskedLetter() {
        assertEquals("Abc", capitalize("abc"));
        // A leading digit has no upper case, so it stays as it is.
        assertEquals("1bc", capitalize("1bc"));
        assertNull(capitalize(null));
        assertEquals("aBc", capitalizeAt("abc", 1));
        // Index 3 is past the end, so the string comes back unchanged instead of throwing.
        assertEquals("abc", capitalizeAt("abc", 3));
        // Unlike capitalize, capitalizeAt does not accept null.
        assertThrows(NullPointerException.class, () -> capitalizeAt(null, 0));
        // decapitalize lowers only the first letter.
        assertEquals("aBC", decapitalize("ABC"));
        assertEquals("ABc", decapitalizeAt("ABC", 2));
        assertEquals("", decapitalize(""));
    }

    @Test
    public void fullAndHalfWidthMapPrintableAsciiAndSpace() {
        // Printable ASCII maps into the full-width block, the space maps to U+3000, and the CJK
        // character is left as it is.
        assertEquals("\uFF21\u3000\uFF42\uFF01\uFF5E中", toFullWidth("A b!~中"));
        assertEquals("A b!~中", toHalfWidth("\uFF21\u3000\uFF42\uFF01\uFF5E中"));
        assertNull(toFullWidth(null));
        assertEquals("", toHalfWidth(""));
    }

    @Test
    public void pinyinInitialsFollowGb2312RangesAndMarkTheRest() throws Exception {
        // 0xB0C4 is the last "a" hanzi, 0xB0C5 the first "b"; 0xD8A1 is level 2 (no initial)
        String a = new String(new byte[]{(byte) 0xB0, (byte) 0xC4}, "GB2312");
        String b = new String(new byte[]{(byte) 0xB0, (byte) 0xC5}, "GB2312");
        String z = new String(new byte[]{(byte) 0xD7, (byte) 0xF9}, "GB2312");
        String level2 = new String(new byte[]{(byte) 0xD8, (byte) 0xA1}, "GB2312");
        // Each level-1 hanzi maps to the initial of the code range it falls in, and the level-2
        // code gets "?".
        assertEquals("abz?", toPinyinInitials(a + b + z + level2));
        // ASCII letters and digits pass through, while a CJK punctuation mark and a lone surrogate
        // each become "?".
        assertEquals("x1??", toPinyinInitials("x1、\uD83D"));
        assertEquals("z", firstPinyinInitial("中国"));
        assertEquals("", firstPinyinInitial(""));
        // Empty input gives an empty string, but a single character with no initial gives null.
        assertNull(firstPinyinInitial("、"));
        // Plain ASCII is not a GB code, so the result is -1.
        assertEquals(-1, gbkCode("ab"));
    }

    @Test
    public void numbersParseSafelyAndRoundAsDocumented() {
        assertEquals(12, parseIntSafe("12"));
        // "1.5" is not an int, so the result is 0 rather than an exception.
        assertEquals(0, parseIntSafe("1.5"));
        assertEquals(0, parseLongSafe(null));
        // The value exceeds the int range but fits in a long.
        assertEquals(9999999999L, parseLongSafe("9999999999"));
        assertEquals(0f, parseFloatSafe("x"), 0);
        assertEquals(2.5, parseDoubleSafe("2.5"), 0);
        // DecimalFormat: leading zero added back, half-even rounding
        assertEquals("0.50", formatNumber("0.5", "#.00"));
        // Unparsable text is formatted as zero.
        assertEquals("0.00", formatNumber("abc", "#.00"));
        // Both cases land on the even last digit: 0.125 becomes 0.12 and 0.375 becomes 0.38.
        assertEquals("0.12", formatTwoDecimals("0.125"));
        assertEquals("0.38", formatTwoDecimals("0.375"));
        // formatMoney treats empty text as zero but throws on text that is not a number.
        assertEquals("0.00", formatMoney(""));
        // This is also half-even, unlike the percent and scaled helpers below.
        assertEquals("0.12", formatMoney("0.125"));
        assertThrows(NumberFormatException.class, () -> formatMoney("abc"));
        // half-up on the decimal digits, not on the binary double below them
        assertEquals("1.01", toPercentValue(0.01005, 2));
        // 0.02675 times 100 is 2.675, which rounds half up to 2.68 and gets a percent sign.
        assertEquals("2.68%", toPercentString(0.02675, 2));
        assertEquals("2.68", toScaledString(2.675, 2));
        assertEquals("1.01", formatScaled("1.005", 2));
        // Null input formats as "0".
        assertEquals("0", formatScaled(null, 2));
        // Each character becomes its digit value.
        assertArrayEquals(new int[]{1, 0, 9}, toIntArray("109"));
        assertEquals(0, toIntArray("").length);
        assertEquals("cba", reverse("abc"));
    }

    @Test
    public void sizesConvertAndFormatPerUnit() {
        // 1536 / 1024 = 1.5 KB, and 2 << 30 bytes is 2 GB.
        assertEquals(1.5, sizeInUnit(1536, SizeUnit.KB), 0);
        assertEquals(2.0, sizeInUnit(2L << 30, SizeUnit.GB), 0);
        // A negative size gives -1 whatever the unit.
        assertEquals(-1, sizeInUnit(-1, SizeUnit.BYTE), 0);
        assertEquals(3L << 20, toBytes(3, SizeUnit.MB));
        assertEquals(5L << 30, toBytes(5, SizeUnit.GB));
        assertEquals(7, toBytes(7, SizeUnit.BYTE));
        // A negative count gives -1 instead of a negative byte total.
        assertEquals(-1, toBytes(-2, SizeUnit.KB));
        // A negative size gives this fixed message instead of a number.
        assertEquals("shouldn't be less than zero!", formatFileSize(-1));
        // 1023 is below 1024, so it stays in bytes.
        assertEquals("1023.000B", formatFileSize(1023));
        assertEquals("1.000MB", formatFileSize(1 << 20));
        // 3 << 29 is 1.5 times 2^30, so the result is 1.5 GB.
        assertEquals("1.500GB", formatFileSize(3L << 29));
    }

    @Test
    public void streamsRoundTripAndNullOnBadInput() {
        assertEquals("中文", inputStreamToString(toInputStream("中文", "UTF-8"), "UTF-8"));
        assertEquals("abc", outputStreamToString(toOutputStream("abc", "UTF-8"), "UTF-8"));
        assertNull(toInputStream(null, "UTF-8"));
        // An empty or unknown charset name gives null instead of throwing.
        assertNull(toInputStream("x", ""));
        assertNull(toInputStream("x", "no-such-charset"));
        assertNull(inputStreamToString(null, "UTF-8"));
        assertNull(toOutputStream(null, "UTF-8"));
        assertNull(toByteArray((OutputStream) null));
        boolean[] closed = {false};
        // Every read throws, and close records that it was called.
        InputStream failing = new InputStream() {
            public int read() throws IOException {
                throw new IOException("broken");
            }

            public void close() {
                closed[0] = true;
            }
        };
        // The failed read yields null, and the next check shows the stream was still closed.
        assertNull(convertInputStream2Bytes(failing));
        assertTrue(closed[0]);
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[2000]);
        // All 2000 bytes are copied.
        assertEquals(2000, toByteArray(in).length);
    }
}
