/*
 * Two integer message type constants, zero and one, without behavior.
 */
package app.push.sdk.message;

public class LegacyMessageTypes {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
}
