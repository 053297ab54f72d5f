package font.opentype.layout;

/**
 * Simple container for a parsed Type 1 token and its metadata.
 * <p>
 * A {@code TypedValue} associates a PostScript key with a value and a numeric
 * type tag to indicate how the token should be interpreted by dictionary
 * handlers. The lexer populates instances of this class as it emits tokens so
 * that higher-level logic can distinguish between simple literals, arrays,
 * dictionaries, and binary data blocks.
 */
public class TypedValue {

    /**
     * The PostScript dictionary key associated with this value.
     *
     * <p>
     * When parsing {@code key value def} constructs, the key is captured here,
     * enabling callers to map incoming values to Type 1 specific identifiers.
     */
    public String key;

    /**
     * The materialised value of the token.
     *
     * <p>
     * This may be a string for literals, a number, a dictionary reference, a
     * byte array, or another object depending on {@link #valueType}.
     */
    public Object value;

    /**
     * Numeric tag describing how {@link #value} should be interpreted.
     *
     * <p>
     * The tag mirrors the categories produced by the Type 1 lexer such as string,
     * number, dictionary, array, or binary block.
     */
    public int valueType;
}
