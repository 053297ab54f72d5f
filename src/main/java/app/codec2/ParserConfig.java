package app.codec2;

/** Settings of the XML reader that AttributeTable is built for. */
public final class ParserConfig {
    public int flags;
    public int maxAttributeCount = Integer.MAX_VALUE;

    public final boolean isEnabled(int flag) {
        return (this.flags & flag) == flag;
    }
}
