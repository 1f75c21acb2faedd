package push.client.util;

/**
 * Thrown when push cannot be initialised.
 */
public class PushException extends Exception {

    public PushException(String message) {
        // The message is the only detail carried; there is no cause.
        super(message);
    }
}
