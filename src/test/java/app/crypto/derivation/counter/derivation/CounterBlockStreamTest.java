/*
 * Checks that CounterBlockStream produces bytes as a run of MAC blocks, each the MAC of the seed
 * followed by a four-byte big-endian counter. The test rebuilds those blocks with javax.crypto
 * HMAC-SHA256 and compares them. The Hmac wrapper counts finished blocks, which shows how many MAC
 * calls each request costs and that the counter carries over from one generateBytes call to the
 * next.
 */
package app.crypto.derivation.counter.derivation;

import static org.junit.Assert.*;

import app.crypto.crypto.MacFunction;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CounterBlockStreamTest {

    private static final byte[] KEY = "mac-key".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SEED = "seed-0123456789a".getBytes(StandardCharsets.UTF_8);

    /** HMAC-SHA256 as the caller's MAC; counts the blocks it makes. */
    private static class Hmac implements MacFunction {
        /**
         * One Mac object keyed once; each doFinal also resets it for the next block.
         */
        final Mac mac;
        int blocks;

        Hmac() throws Exception {
            mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        }

        @Override
        public int getMacSize() {
            return mac.getMacLength();
        }

        @Override
        public void update(byte[] input, int offset, int length) {
            mac.update(input, offset, length);
        }

        @Override
        public void doFinal(byte[] out, int offset) {
            // Counted before the MAC runs, so blocks equals the number of blocks the stream asked
            // for.
            blocks++;
            try {
                mac.doFinal(out, offset);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** MAC(seed || counter as four big-endian bytes). */
    private static byte[] block(byte[] seed, int counter) throws Exception {
        // An independent reference for block n, using the same key and the same seed-then-counter
        // layout.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        // ByteBuffer writes putInt in big-endian order by default, so counter 1 becomes 00 00 00
        // 01 after the seed.
        return mac.doFinal(ByteBuffer.allocate(seed.length + 4).put(seed).putInt(counter).array());
    }

    @Test
    public void j23_sameSeedSameBytesOtherSeedOtherBytes() throws Exception {
        // 40 bytes need one full 32-byte block plus 8 bytes of a second block.
        byte[] a = new CounterBlockStream(SEED, new Hmac()).generateBytes(40);
        assertEquals(40, a.length);
        // A cloned seed gives the same bytes, so the output depends on the seed's content, not on
        // which array holds it.
        assertArrayEquals(a, new CounterBlockStream(SEED.clone(), new Hmac()).generateBytes(40));
        assertFalse(Arrays.equals(a, new CounterBlockStream("other".getBytes(), new Hmac()).generateBytes(40)));
    }

    @Test
    public void blocksAreMacOfSeedAndCounterAndTheCounterCarriesOver() throws Exception {
        Hmac mac = new Hmac();
        CounterBlockStream stream = new CounterBlockStream(SEED, mac);
        byte[] first = stream.generateBytes(40);
        byte[] b0 = block(SEED, 0);
        byte[] b1 = block(SEED, 1);
        // Bytes 0 to 31 are block 0, and bytes 32 to 39 are the first 8 bytes of block 1. That
        // takes two MAC calls.
        assertArrayEquals(b0, Arrays.copyOfRange(first, 0, 32));
        assertArrayEquals(Arrays.copyOf(b1, 8), Arrays.copyOfRange(first, 32, 40));
        assertEquals(2, mac.blocks);
        // zero length: empty, no MAC block, counter unchanged
        assertEquals(0, stream.generateBytes(0).length);
        assertEquals(2, mac.blocks);
        // the cut tail of block 1 is dropped; the next call starts at block 2
        assertArrayEquals(block(SEED, 2), stream.generateBytes(32));
    }
}
