package app.codec.stream;

/**
 * The input of {@link app.codec.stream.flags.TagCodec#readOperand(ByteSource)}, handed in by the
 * caller.
 */
public interface ByteSource {

    /** True when the tag is of the long (constructed) form. */
    boolean isLongForm();

    /** The next tag number. */
    int nextByte();
}
