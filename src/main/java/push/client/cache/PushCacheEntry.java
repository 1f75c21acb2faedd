package push.client.cache;

/**
 * One cached single-value operation: type 1 puts the value as the whole list, type 2 appends it.
 */
public class PushCacheEntry {

    /**
     * Only type 1 has a constant here; an entry is never changed once made.
     */
    public static final int TYPE_PUT = 1;

    private final int type;
    private final String value;

    public PushCacheEntry(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
