/*
 * Checks that three mapper singletons, each a Kotlin Function1 from CharSequence to String, return
 * their input's toString().
 */
package app.text;

import static org.junit.Assert.*;

import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class ToStringMapperTest {

    @Test
    public void j28_everyMapperGivesTheInputsOwnText() {
        // length and charAt disagree with toString, so a result of "own" shows the mapper calls
        // toString rather than copying characters.
        CharSequence own = new CharSequence() { // the result is the input's own toString()
            public int length() {
                return 2;
            }

            public char charAt(int i) {
                return 'x';
            }

            public CharSequence subSequence(int start, int end) {
                return this;
            }

            @Override
            public String toString() {
                return "own";
            }
        };
        // Each INSTANCE is used through a raw array as a typed function, so each must accept any
        // CharSequence.
        for (Function1<CharSequence, String> mapper : new Function1[] {
                ToStringMapper.INSTANCE, ToStringMapperTwo.INSTANCE, ToStringMapperSeven.INSTANCE}) {
            assertEquals("ab", mapper.invoke(new StringBuilder("ab")));
            assertEquals("", mapper.invoke(""));
            assertEquals("own", mapper.invoke(own));
        }
    }
}
