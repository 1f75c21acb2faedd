/*
 * Builds output by running the MAC over the seed plus a 4-byte counter, appending each result and
 * cutting the last block short. The counter lives in the instance, so one object's output depends
 * on how much it has already generated.
 */
package app.crypto.derivation.counter.derivation;

import static app.crypto.derivation.counter.derivation.CounterConstants.COUNTER_START;
import static app.crypto.derivation.counter.derivation.CounterConstants.COUNTER_STEP;

import java.nio.ByteBuffer;

import app.crypto.crypto.MacFunction;

public class CounterBlockStream {

    private int counter = COUNTER_START;
    private byte[] seed;
    private MacFunction mac;

    public CounterBlockStream(byte[] seed, MacFunction mac) {
        this.seed = seed;
        this.mac = mac;
    }

    /**
     * Fills the result with blocks of MAC(seed || counter); the counter carries over between calls.
     */
    public byte[] generateBytes(int length) {
        final ByteBuffer buffer = ByteBuffer.allocate(length);
        while (buffer.hasRemaining()) {
            // ByteBuffer writes the counter big-endian after the seed, so a 16-byte seed gives a
            // 20-byte MAC input.
            final byte[] input = ByteBuffer.allocate(seed.length + 4).put(seed).putInt(counter).array();
            final byte[] output = new byte[mac.getMacSize()];
            mac.update(input, 0, input.length);
            mac.doFinal(output, 0);
            // With length 40 and a 32-byte MAC, the first block fits whole and only 8 bytes of the
            // second are kept.
            if (buffer.remaining() < output.length) {
                buffer.put(output, 0, buffer.remaining());
            } else {
                buffer.put(output);
            }
            counter += COUNTER_STEP;
        }
        return buffer.array();
    }

}
