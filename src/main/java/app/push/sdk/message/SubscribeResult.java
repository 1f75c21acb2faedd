package app.push.sdk.message;

/**
 * One entry of a subscribe answer: the registration id and the message type it was given for.
 */
public class SubscribeResult {

    private String registerId;
    /**
     * Filled from the value under commandKey by CommandMessage.parseSubscribeResults; null until
     * set.
     */
    private String messageType;

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
