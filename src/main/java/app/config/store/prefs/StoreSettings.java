/*
 * Holds eight settings fields and moves them through tagged output and input, using one numeric
 * tag per field. Writing skips null strings and a null map, so those tags are absent from the
 * output. Reading passes true as the last flag only for tags 0 and 1.
 */
package app.config.store.prefs;

import java.util.HashMap;
import java.util.Map;

public final class StoreSettings extends TaggedStruct
{
    public StoreSettings()
    {
    }

    // Each field is written under its own numeric tag, 0 through 7
    @Override
    public final void writeTo(TaggedOutput output)
    {
        output.writeLong(stamp, 0);
        output.writeByte(mode, 1);
        // Null strings are omitted entirely rather than written as empty.
        if (name != null)
        {
            output.writeString(name, 2);
        }

        if (host != null)
        {
            output.writeString(host, 3);
        }

        if (path != null)
        {
            output.writeString(path, 4);
        }

        if (extras != null)
        {
            output.writeMap(extras, 5);
        }

        if (token != null)
        {
            output.writeString(token, 6);
        }

        output.writeBoolean(enabled, 7);
    }

    @Override
    public final void readFrom(TaggedInput input)
    {
        stamp = input.readLong(stamp, 0, true);
        mode = input.readByte(mode, 1, true);
        // Unlike stamp and mode, the current value is not passed in, so the read result replaces
        // it outright.
        name = input.readString(2, false);
        host = input.readString(3, false);
        path = input.readString(4, false);
        // DEFAULTS is passed as the first argument, and the result is cast to a raw Map.
        extras = (Map)input.readMap(DEFAULTS, 5, false);
        token = input.readString(6, false);
        enabled = input.readBoolean(7, false);
    }

    public static Map<String, String> DEFAULTS = new HashMap();
    public long stamp = 0L;
    public byte mode = (byte)0;
    public String name = "";
    public String host = "";
    public String path = "";
    /**
     * Because extras starts null, a fresh instance writes no tag 5.
     */
    public Map<String, String> extras = null;
    public String token = "";
    public boolean enabled = true;

    static {
        // Seeds DEFAULTS with a single entry when the class loads.
        DEFAULTS.put("", "");
    }
}
