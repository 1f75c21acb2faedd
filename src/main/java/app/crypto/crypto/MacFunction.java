package app.crypto.crypto;

/**
 * A message authentication code (e.g. HMAC-SHA256) handed in by the caller of
 * CounterBlockStream.
 */
public interface MacFunction {

    /** Length in bytes of the MAC output. */
    int getMacSize();

    /**
     * May be called many times; the MAC covers all input given since the last doFinal.
     */
    void update(byte[] input, int offset, int length);

    /** Writes the MAC of everything given to update into out at offset, then resets. */
    void doFinal(byte[] out, int offset);
}
