/*
 * Three integer message type constants, zero through two, without behavior.
 */
package app.push.sdk.message;

public class MessageTypes {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
