package app.config.store.prefs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads fields written by {@link TaggedOutput} by their tags, in any order. A missing tag throws
 * {@link StoreException} when it is required; otherwise the read gives the default passed in
 * (false, or null for a string or map). A tag holding another type than the one read also throws.
 * When a tag was written twice, the last value counts.
 */
public class TaggedInput {

    /**
     * Both maps are keyed by tag and filled together, so every tag in types also has an entry
     * here.
     */
    private final Map<Integer, Byte> types = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * Parses all fields at once.
     *
     * @throws StoreException when the data is cut short or holds an unknown type marker
     */
    public TaggedInput(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);
        try {
            while (in.hasRemaining()) {
                // Tags are read big-endian, which is ByteBuffer's default and matches
                // TaggedOutput.
                int tag = in.getInt();
                byte type = in.get();
                // A repeated tag replaces the earlier type and value, so the last one written
                // counts.
                types.put(tag, type);
                values.put(tag, readValue(in, type, tag));
            }
        } catch (BufferUnderflowException e) {
            throw new StoreException("tagged data is cut short");
        }
    }

    public long readLong(long defaultValue, int tag, boolean required) {
        // The unboxing cast holds because has has already matched the stored type marker.
        return has(tag, TaggedOutput.TYPE_LONG, required) ? (Long) values.get(tag) : defaultValue;
    }

    public byte readByte(byte defaultValue, int tag, boolean required) {
        return has(tag, TaggedOutput.TYPE_BYTE, required) ? (Byte) values.get(tag) : defaultValue;
    }

    public String readString(int tag, boolean required) {
        // A tag written with a null string reads back as null, even when it is required.
        return has(tag, TaggedOutput.TYPE_STRING, required) ? (String) values.get(tag) : null;
    }

    /**
     * The sample only shows the key and value types (both String here); it is not returned for a
     * missing tag, which gives null.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> readMap(Map<String, String> sample, int tag, boolean required) {
        // A map written as null reads back as null, even when it is required.
        return has(tag, TaggedOutput.TYPE_MAP, required) ? (Map<String, String>) values.get(tag) : null;
    }

    public boolean readBoolean(int tag, boolean required) {
        // When the tag is absent and not required, this short-circuits to false without touching
        // values.
        return has(tag, TaggedOutput.TYPE_BOOLEAN, required) && (Boolean) values.get(tag);
    }

    private boolean has(int tag, byte type, boolean required) {
        Byte found = types.get(tag);
        if (found == null) {
            if (required) {
                throw new StoreException("required tag " + tag + " is missing");
            }
            return false;
        }
        // found is unboxed here, so the compare is by value, not by identity.
        if (found != type) {
            throw new StoreException("tag " + tag + " holds type " + found + ", not " + type);
        }
        return true;
    }

    private static Object readValue(ByteBuffer in, byte type, int tag) {
        switch (type) {
            case TaggedOutput.TYPE_LONG:
                return in.getLong();
            case TaggedOutput.TYPE_BYTE:
                return in.get();
            case TaggedOutput.TYPE_STRING:
                return readText(in);
            case TaggedOutput.TYPE_MAP:
                int size = in.getInt();
                // -1 is TaggedOutput's marker for a null map.
                if (size < 0) {
                    return null;
                }
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Key is read before value. A duplicate key keeps the later value.
                    map.put(readText(in), readText(in));
                }
                return map;
            case TaggedOutput.TYPE_BOOLEAN:
                // Any non-zero byte reads as true.
                return in.get() != 0;
            default:
                throw new StoreException("tag " + tag + " has unknown type " + type);
        }
    }

    private static String readText(ByteBuffer in) {
        int length = in.getInt();
        // -1 marks a null string, and any other negative length also gives null.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        // Throws BufferUnderflowException when fewer bytes remain; the constructor turns this into
        // StoreException.
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
