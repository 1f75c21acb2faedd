package app.config.store.prefs;

/**
 * A record stored as tagged fields: writeTo puts each field under its tag, readFrom reads them back
 * by tag.
 */
public abstract class TaggedStruct {

    /**
     * Each field needs its own tag; a tag written twice reads back as its last value.
     */
    public abstract void writeTo(TaggedOutput output);

    public abstract void readFrom(TaggedInput input);
}
