/*
 * Mutable holder for a single message string, set in the constructor and replaceable through its
 * setter.
 */
package app.bootstrap.redpacket.model;

public class BaseRedPacketPage {
    private String message;

    public BaseRedPacketPage(String message){
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
