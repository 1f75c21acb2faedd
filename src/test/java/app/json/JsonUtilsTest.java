/*
 * Exercises the static JsonUtils readers, which take a JSONObject or raw JSON text plus a key or
 * key path and a default. In most cases shown, null, blank or unparsable input, a missing key or a
 * value of the wrong type gives the default. The first test chains a stream reader, a placeholder
 * filler and a reflective call onto one parsed value. The other tests check each fallback case in
 * turn.
 */
package app.json;

import static app.json.JsonUtils.*;
import static org.junit.Assert.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import app.util.IoUtils;
import app.util.ReflectUtils;
import app.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void j18_readsJsonTextFromAStreamAndUsesIt() throws Exception {
        String text = IoUtils.readString(new ByteArrayInputStream(
                "{\"name\":\"Tom\",\n\"n\":3}".getBytes(StandardCharsets.UTF_8)));
        // The text keeps the newline from the stream, which JSON treats as whitespace, so both
        // keys still parse.
        String name = optStringOf(text, "name", null);
        assertEquals(3, optIntFromString(text, "n", 0));
        // fillPlaceholders puts the value "Tom" in place of the braced name, giving "Hi Tom".
        assertEquals("Hi Tom", StringUtils.fillPlaceholders("Hi {name}", name));
        // invokeMethod calls String.length() on "Tom" by name, and its boxed result 3 is compared.
        assertEquals(3, ReflectUtils.invokeMethod(name, "length"));
    }

    @Test
    public void missingOrUnreadableValuesGiveTheDefault() throws Exception {
        JSONObject o = new JSONObject("{\"s\":\"x\",\"i\":5,\"b\":true}");
        assertEquals("d", optString(null, "s", "d"));
        assertEquals("d", optString(o, "", "d"));
        // "s" holds the text "x", which is not a number, so the int reader returns 7 instead of
        // throwing.
        assertEquals(7, optInt(o, "s", 7));
        // The int 5 stored under "i" is widened to a long.
        assertEquals(5L, optLong(o, "i", 0));
        assertEquals(1.5, optDouble("not json", "i", 1.5), 0);
        assertEquals(9L, optLongFromString(o.toString(), "none", 9));
        assertTrue(optBooleanFromString(o.toString(), "b", false));
        // a null boxed default is unboxed on the fallback path
        assertThrows(NullPointerException.class, () -> optBoolean(o, "none", null));
        // A plain string under "s" is not an object, so the default comes back.
        assertNull(optObject(o, "s", null));
        assertNull(optJsonArray(o.toString(), "s", null));
    }

    @Test
    public void mapsKeepEveryKeyAndTellNullFromEmpty() throws Exception {
        // The null value and the empty array both count as keys, so all three entries remain.
        assertEquals(3, toStringMap(new JSONObject("{\"a\":1,\"b\":null,\"c\":[]}")).size());
        assertEquals("1", parseMap("{\"a\":1}").get("a"));
        // Empty text gives null here, while parseStringMap on the next line gives an empty map.
        // Null input, broken JSON and an object lacking "m" also give null.
        assertNull(parseMap(""));
        assertTrue(parseStringMap("", "m").isEmpty());
        assertNull(parseStringMap(null, "m"));
        assertNull(parseStringMap("{bad", "m"));
        assertNull(parseStringMap("{}", "m"));
        // the value under the key is itself JSON text
        assertEquals(Collections.singletonMap("x", "1"), parseStringMap("{\"m\":\"{\\\"x\\\":1}\"}", "m"));
    }

    @Test
    public void arraysFallBackWholeOnOneBadElement() throws Exception {
        JSONObject o = new JSONObject("{\"a\":[\"x\",1]}");
        // The number 1 is turned into its text "1" inside the string array.
        assertArrayEquals(new String[]{"x", "1"}, optStringArray(o, "a", null));
        assertEquals(Arrays.asList("x", "1"), optStringList(o.toString(), "a", null));
        o.put("bad", new JSONArray().put("x").put((Object) null));
        String[] def = {};
        // One null element makes the whole array unreadable, so the very same default instance
        // comes back instead of a partial array.
        assertSame(def, optStringArray(o, "bad", def));
        assertNull(optList(o, "bad", null));
        // The text "[]" is an array, not an object, so the lookup of "a" fails and def is
        // returned.
        assertSame(def, optStringArrayFromString("[]", "a", def));
    }

    @Test
    public void pathsWalkNestedObjectsAndStrings() throws Exception {
        JSONObject o = new JSONObject("{\"a\":{\"b\":{\"c\":1}}}");
        // The varargs keys are followed one level each, so the result is the object under a, then
        // b.
        assertEquals(1, optJsonObjectPath(o, null, "a", "b").getInt("c"));
        // "x" is missing at the second level, so the null default is returned.
        assertNull(optJsonObjectPath(o, null, "a", "x", "c"));
        JSONObject def = new JSONObject("{\"b\":{\"z\":2}}");
        // With no keys, the default comes back, not the input object.
        assertSame(def, optJsonObjectPath(o, def));
        // a missing level gives the default itself
        assertSame(def, optJsonObjectPathFromString(o.toString(), def, "x", "b"));
        String nested = "{\"a\":\"{\\\"b\\\":\\\"v\\\"}\"}";
        // replaceAll parses the string stored under "a" as JSON again before it looks up "b",
        // which gives "v".
        assertEquals("v", replaceAll(nested, "d", "a", "b"));
        // Empty text or a missing first key gives the default.
        assertEquals("d", replaceAll("", "d", "a"));
        assertEquals("d", replaceAll(nested, "d", "x"));
        // toStringReplaced does the same walk, starting from a JSONObject.
        assertEquals("v", toStringReplaced(new JSONObject(nested), "d", "a", "b"));
        assertEquals("d", toStringReplaced(new JSONObject(nested), "d", "x"));
    }
}
