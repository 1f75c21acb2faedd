/*
 * Holds a word of bit flags that callers can test and add to, and turns the set flags into text by
 * looking up each mask in a caller-supplied table of names and joining the matching names with
 * single spaces.
 */
package app.codec.stream.flags;

import java.util.Enumeration;
import java.util.Hashtable;

public class FlagSet {

    /**
     * Public, so callers may also assign it directly; no method here clears bits.
     */
    public int bits;

    public FlagSet() {
        this.bits = 0;
    }

    public FlagSet(int bits) {
        this.bits = bits;
    }

    /**
     * True when any bit of the mask is set, not only when all are; a mask of 0 always gives false.
     */
    public boolean isSet(int mask) {
        return (mask & this.bits) != 0;
    }

    public void setBits(int mask) {
        this.bits |= mask;
    }

    public int getBits() {
        return this.bits;
    }

    public class Joiner {
        public StringBuffer buffer;
        public String separator;
        /**
         * True until the first add, so the separator goes only between values and never before the
         * first one.
         */
        public boolean first;

        public Joiner(String separator) {
            this.first = true;
            this.buffer = new StringBuffer();
            this.separator = separator;
        }

        @Override
        public String toString() {
            return this.buffer.toString();
        }

        public void add(String value) {
            if(this.first) {
                this.first = false;
            }
            else {
                this.buffer.append(this.separator);
            }

            this.buffer.append(value);
        }
    }

    // Joins the names of all flags set in this instance, keyed by flag mask.
    public String joinValues(Hashtable names) {
        FlagSet.Joiner joiner = new FlagSet.Joiner(" ");
        // Hashtable enumeration order is not fixed, so with bits 3 and names {1: "a", 2: "b", 4:
        // "c"} the result is "a b" or "b a". Keys must be Integer and values String, or the casts
        // throw ClassCastException.
        Enumeration keys = names.keys();

        while(keys.hasMoreElements()) {
            Integer key = (Integer)keys.nextElement();
            if(this.isSet(key.intValue())) {
                joiner.add((String)names.get(key));
            }
        }

        return joiner.toString();
    }
}
