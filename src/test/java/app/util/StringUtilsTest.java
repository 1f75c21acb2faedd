/*
 * Checks the string helpers on null, empty, whitespace and byte-order-mark input. It also covers
 * the Chinese-character test, URL encoding that applies only to text that needs it, positional
 * placeholder filling and null-tolerant toString.
 */
package app.util;

import static app.util.StringUtils.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void emptinessChecksOverSeveralValues() {
        // A single space counts as content for isNotEmpty; only isTrimmedEmpty and isBlankOrBom
        // treat whitespace as empty.
        assertTrue(isEmpty("") && isEmpty(null) && isNotEmpty(" "));
        assertTrue(isEqual(null, null) && notEquals("a", null));
        // With no arguments allNotEmpty holds vacuously, while a null array counts as having an
        // empty value and as all empty.
        assertTrue(allNotEmpty("a", "b") && allNotEmpty());
        assertFalse(allNotEmpty("a", ""));
        assertTrue(hasEmpty((CharSequence[]) null));
        assertTrue(allEmpty("", null) && allEmpty((CharSequence[]) null));
        assertFalse(isAnyNotEmpty((CharSequence[]) null));
        assertTrue(isAnyNotEmpty("", "x"));
        assertTrue(equalsAny(null, "a", null));
        assertFalse(equalsAny("a", (String[]) null));
        assertEquals("d", defaultIfEmpty("", "d"));
        assertTrue(isTrimmedEmpty(" \t") && isTrimmedEmpty(null));
    }

    @Test
    public void chineseSpacesTrimmingAndBom() {
        assertTrue(containsChinese("ab中"));
        // The ideographic comma is CJK punctuation and does not count as a Chinese character.
        assertFalse(containsChinese("ab、"));
        assertThrows(NullPointerException.class, () -> containsChinese(null));
        assertEquals("\u3000\u3000", repeatIdeographicSpace(2));
        assertEquals("", repeatIdeographicSpace(-1));
        // Removing every ideographic space must leave nothing, so the 150-space result holds no
        // other character.
        assertEquals(150, repeatIdeographicSpace(150).replace("\u3000", "").length() + 150);
        assertEquals("a b", trimWhitespace("\ufeff a b \n"));
        String kept = "ab";
        assertSame(kept, trimWhitespace(kept));
        assertTrue(isBlankOrBom(" \t") && isBlankOrBom(null));
        assertTrue(isBlankOrBom(" \ufeff") && isBlankOrBom("\ufeff"));
        assertFalse(isBlankOrBom("\ufeffa"));
    }

    @Test
    public void encodingPlaceholdersAndToString() {
        assertEquals("a b", urlEncodeIfNeeded("a b"));
        // Once encoding is needed, the whole string is form-encoded as UTF-8 and the space becomes
        // a plus.
        assertEquals("%E4%B8%AD+a", urlEncodeIfNeeded("中 a"));
        assertEquals("%E4%B8%AD", urlEncodeOrDefault("中", "d"));
        assertEquals("", urlEncodeOrDefault("", "d"));
        // values are literal, extras ignored, null throws
        assertEquals("x$\\-2", fillPlaceholders("{a}-{b}", "x$\\", 2, 3));
        assertThrows(NullPointerException.class, () -> fillPlaceholders("{a}", (Object) null));
        assertEquals("", toStringSafe(null));
        assertEquals("1", toStringSafe(1));
        assertEquals("d", toStringOrDefault(null, "d"));
        // Only null takes the default; an empty string is returned as it is.
        assertEquals("", toStringOrDefault("", "d"));
        assertNull(trimOrNull(null));
    }
}
