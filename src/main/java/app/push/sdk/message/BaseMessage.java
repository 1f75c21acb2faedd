package app.push.sdk.message;

/**
 * A push SDK message, identified by its fixed message type.
 */
public abstract class BaseMessage {

    /**
     * Each subclass returns one constant; CommandMessage returns 0x1009.
     */
    public abstract int getMessageType();
}
