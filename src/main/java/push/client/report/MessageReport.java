package push.client.report;

import java.util.HashMap;

/**
 * A report of the given type id with its parameters (for example "messageID").
 */
public class MessageReport {

    private final long id;
    /**
     * Null until setParams is called; the map passed in is held as given.
     */
    private HashMap<String, String> params;

    public MessageReport(long id) {
        this.id = id;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
