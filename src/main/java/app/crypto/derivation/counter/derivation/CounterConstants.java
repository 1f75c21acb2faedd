package app.crypto.derivation.counter.derivation;

/**
 * The counter starts at zero and rises by one per MAC block produced.
 */
public class CounterConstants {

    /**
     * Amount of increment on counter per hash.
     */
    public static final int COUNTER_STEP = 1;

    /**
     * Initial value of counter during generation bytes.
     */
    public static final int COUNTER_START = 0;
}
