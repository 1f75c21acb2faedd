/*
 * Checks how TagCodec builds a tag from a number and a form flag, and how it decodes or trims a
 * packed tag int.
 */
package app.codec.stream.flags;

import static org.junit.Assert.*;

import app.codec.stream.ByteSource;

import org.junit.Test;

public class TagCodecTest {

    /**
     * A stub source whose nextByte always returns the given number and whose form flag is fixed.
     * readOperand's result therefore depends only on these two inputs.
     */
    private static int tag(final boolean longForm, final int number) {
        return TagCodec.readOperand(new ByteSource() {
            @Override
            public boolean isLongForm() {
                return longForm;
            }

            @Override
            public int nextByte() {
                return number;
            }
        });
    }

    @Test
    public void j22_buildsAndDecodesShortAndLongFormTags() {
        // Small numbers go in one octet: 69 = 0x40 + 5, and the long form adds 0x20, giving 101 =
        // 0x60 + 5. 40 is too large for one octet, so it becomes the 0x5F marker followed by 0x28
        // = 40.
        assertEquals(69, tag(false, 5));
        assertEquals(101, tag(true, 5));
        assertEquals(0x5F28, tag(false, 40));
        assertEquals(40, TagCodec.decodeValue(0x5F28));
    }

    @Test
    public void numbersUpTo255RoundTripInBothForms() {
        for (int n = 0; n <= 255; n++) {
            assertEquals(n, TagCodec.decodeLength(tag(false, n)));
            assertEquals(n, TagCodec.decodeLength(tag(true, n)));
        }
        // 200 = 1 × 128 + 72, so after the 0x5F marker it takes two octets, 0x81 and 0x48.
        assertEquals(0x5F8148, tag(false, 200));
        // the tag table holds codec outputs: 0x7F48 is number 72 in long form
        assertEquals(TagCodec.CODE_32584, tag(true, 72));
    }

    @Test
    public void decodeSkipsLeadingZeroOctetsAndReadsOnlyTheFirstShortOctet() {
        // Leading zero octets are skipped, and the low five bits of 0x45 give 5.
        assertEquals(5, TagCodec.decodeLength(0x00000045));
        assertEquals(5, TagCodec.decodeLength(0x4541)); // later octets ignored
        assertEquals(0, TagCodec.decodeLength(0));
        assertEquals(0, TagCodec.decodeLength(0x5F)); // marker with nothing after
    }

    @Test
    public void dropLeadingByteClearsTheHighestNonZeroByte() {
        assertEquals(0x28, TagCodec.dropLeadingByte(0x5F28));
        assertEquals(0x34, TagCodec.dropLeadingByte(0x00120034));
        // The top byte 0x80 is cleared even though it makes the int negative, leaving 1.
        assertEquals(1, TagCodec.dropLeadingByte(0x80000001));
        assertEquals(0, TagCodec.dropLeadingByte(0x45));
        assertEquals(0, TagCodec.dropLeadingByte(0));
    }
}
