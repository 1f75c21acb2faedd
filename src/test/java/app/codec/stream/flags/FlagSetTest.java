/*
 * Checks that FlagSet ORs bits together, reports a mask as matched when any of its bits is set,
 * and joins the names of the set flags with single spaces.
 */
package app.codec.stream.flags;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Test;

public class FlagSetTest {

    @Test
    public void j22_setsBitsAndJoinsNamesOfSetFlags() {
        FlagSet flags = new FlagSet();
        flags.setBits(1);
        flags.setBits(4);
        // 1 | 4 = 5.
        assertEquals(5, flags.getBits());
        Hashtable<Integer, String> names = new Hashtable<>();
        names.put(1, "a");
        names.put(2, "b");
        names.put(4, "c");
        String joined = flags.joinValues(names);
        // "a c" is three characters: two names and one separator with nothing stray. The order is
        // compared as a set because the join may follow the Hashtable's iteration order.
        assertEquals(3, joined.length());
        assertEquals(new HashSet<>(Arrays.asList("a", "c")), new HashSet<>(Arrays.asList(joined.split(" "))));
    }

    @Test
    public void maskMatchesOnAnyBitAndJoinsWithoutStraySeparators() {
        FlagSet flags = new FlagSet(2);
        // 2 & 3 = 2, which is non-zero, so it matches; 2 & 5 = 0, so it does not.
        assertTrue(flags.isSet(3));
        assertFalse(flags.isSet(5));
        Hashtable<Integer, String> names = new Hashtable<>();
        names.put(2, "b");
        names.put(8, "d");
        assertEquals("b", flags.joinValues(names));
        assertEquals("", new FlagSet().joinValues(names));
    }
}
