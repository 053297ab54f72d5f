package app.codec2;

/**
 * One attribute (or namespace declaration) recorded by AttributeTable: its prefix and local name,
 * the offset where its value starts in the table's value buffer, and the namespace and value once
 * resolved.
 */
public final class AttributeEntry {
    public String prefix;
    public String localName;
    public int valueOffset;
    public String namespaceUri;
    public String cachedValue;

    public AttributeEntry(String prefix, String localName, int valueOffset) {
        this.prefix = prefix;
        this.localName = localName;
        this.valueOffset = valueOffset;
    }
}
