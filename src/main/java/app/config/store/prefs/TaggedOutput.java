package app.config.store.prefs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes tagged fields into a byte array. Each field is its tag (4 bytes, big-endian), a type
 * marker (1 byte) and the value: a long as 8 bytes, a byte or boolean as 1 byte, a string as its
 * UTF-8 length (4 bytes, -1 for null) and bytes, a map as its entry count (4 bytes, -1 for null)
 * and each key and value as strings. Read the result back with {@link TaggedInput}.
 */
public class TaggedOutput {

    static final byte TYPE_LONG = 1;
    static final byte TYPE_BYTE = 2;
    static final byte TYPE_STRING = 3;
    static final byte TYPE_MAP = 4;
    static final byte TYPE_BOOLEAN = 5;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeLong(long value, int tag) {
        writeHead(tag, TYPE_LONG);
        // High 32 bits first, then low, so the 8 bytes are big-endian like ByteBuffer.getLong. 1L
        // << 32 is written as 00 00 00 01 00 00 00 00.
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    public void writeByte(byte value, int tag) {
        writeHead(tag, TYPE_BYTE);
        out.write(value);
    }

    public void writeString(String value, int tag) {
        writeHead(tag, TYPE_STRING);
        writeText(value);
    }

    public void writeMap(Map<String, String> value, int tag) {
        writeHead(tag, TYPE_MAP);
        if (value == null) {
            writeInt(-1);
            return;
        }
        // Entries go out in the map's iteration order. TaggedInput rebuilds a HashMap, so that
        // order is not kept.
        writeInt(value.size());
        for (Map.Entry<String, String> entry : value.entrySet()) {
            writeText(entry.getKey());
            writeText(entry.getValue());
        }
    }

    public void writeBoolean(boolean value, int tag) {
        writeHead(tag, TYPE_BOOLEAN);
        out.write(value ? 1 : 0);
    }

    /** The fields written so far. */
    public byte[] toByteArray() {
        // ByteArrayOutputStream returns a copy, so later writes do not change an array already
        // taken.
        return out.toByteArray();
    }

    private void writeHead(int tag, byte type) {
        writeInt(tag);
        out.write(type);
    }

    private void writeText(String value) {
        if (value == null) {
            writeInt(-1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the char count: "中" takes 3 bytes.
        writeInt(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private void writeInt(int value) {
        // write(int) keeps only the low 8 bits, so each shift gives one byte, most significant
        // first; 258 is written as 00 00 01 02.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
