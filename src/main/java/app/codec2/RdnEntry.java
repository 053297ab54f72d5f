package app.codec2;

/**
 * A relative distinguished name: the set of attributes of one level of a name, most often one.
 */
public final class RdnEntry {
    public final AttributeValuePair[] values;

    public RdnEntry(AttributeValuePair[] values) {
        this.values = values;
    }

    /** The first attribute of the set. */
    public AttributeValuePair getFirst() {
        return values[0];
    }
}
