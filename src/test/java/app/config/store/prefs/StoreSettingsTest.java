/*
 * Writes StoreSettings with TaggedOutput and reads it back with TaggedInput. The tests check that
 * every field survives, that the stamp (tag 0) and mode (tag 1) are both required, and what each
 * field holds when its tag is absent.
 */
package app.config.store.prefs;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StoreSettingsTest {

    /**
     * Decodes bytes into a fresh StoreSettings; readFrom throws StoreException when a required tag
     * is missing.
     */
    private static StoreSettings read(byte[] data) {
        StoreSettings settings = new StoreSettings();
        settings.readFrom(new TaggedInput(data));
        return settings;
    }

    @Test
    public void j25_everyFieldRoundTrips() {
        StoreSettings s = new StoreSettings();
        // The values are chosen to catch narrow encodings: a stamp wider than 32 bits, a negative
        // mode, a non-ASCII name, a map value that is an empty string, and enabled set to false.
        s.stamp = 0x123456789ABL;
        s.mode = (byte) -3;
        s.name = "名字";
        s.host = "127.0.0.1";
        s.path = "/p";
        s.extras = new HashMap<>();
        s.extras.put("k1", "v1");
        s.extras.put("k2", "");
        s.token = "t";
        s.enabled = false;
        TaggedOutput out = new TaggedOutput();
        s.writeTo(out);
        StoreSettings r = read(out.toByteArray());
        assertEquals(s.stamp, r.stamp);
        assertEquals(s.mode, r.mode);
        assertEquals("名字", r.name);
        assertEquals("127.0.0.1", r.host);
        assertEquals("/p", r.path);
        assertEquals(s.extras, r.extras);
        assertEquals("t", r.token);
        assertFalse(r.enabled);
    }

    @Test
    public void missingRequiredTagsAreRefusedAndMissingOptionalOnesGiveTheReadDefaults() {
        TaggedOutput onlyMode = new TaggedOutput();
        // Value first, tag second: mode 1 under tag 1 with no stamp is refused, and stamp 7 under
        // tag 0 with no mode is refused too.
        onlyMode.writeByte((byte) 1, 1);
        assertRefused(onlyMode);
        TaggedOutput onlyStamp = new TaggedOutput();
        onlyStamp.writeLong(7, 0);
        assertRefused(onlyStamp);

        // writeTo skips null strings and a null map; a reader then gets null for them
        StoreSettings s = new StoreSettings();
        s.name = null;
        s.token = null;
        s.stamp = 7;
        TaggedOutput out = new TaggedOutput();
        s.writeTo(out);
        StoreSettings r = read(out.toByteArray());
        assertEquals(7, r.stamp);
        assertNull(r.name);
        assertNull(r.token);
        assertNull(r.extras);
        // Absent fields do not share one default: name, token and extras read as null, host reads
        // as "", and enabled reads as true here.
        assertEquals("", r.host);
        assertTrue(r.enabled);

        // Only the two required tags are present, so this read succeeds. Here enabled reads as
        // false, unlike the writeTo case above, which shows writeTo itself stores enabled.
        onlyStamp.writeByte((byte) 2, 1);
        r = read(onlyStamp.toByteArray());
        assertEquals(2, r.mode);
        assertNull(r.path);
        assertFalse(r.enabled);
    }

    /**
     * Passes only when reading the bytes throws StoreException.
     */
    private static void assertRefused(TaggedOutput out) {
        try {
            read(out.toByteArray());
            fail("a missing required tag must be refused");
        } catch (StoreException expected) {
        }
    }
}
