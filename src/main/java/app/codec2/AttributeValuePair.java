package app.codec2;

/**
 * One attribute of a relative distinguished name, read for display: the dotted object identifier
 * of its type and its value as text.
 */
public final class AttributeValuePair {
    public final String oid;
    public final String value;

    public AttributeValuePair(String oid, String value) {
        this.oid = oid;
        this.value = value;
    }

    /** Reads an AttributeTypeAndValue sequence; string values give their text, others their encoding's text. */
    public static AttributeValuePair of(ContentProvider item) {
        AttributeTypeValue pair = AttributeTypeValue.of(item);
        Asn1Object value = pair.value.toPrimitive();
        String text;
        if (value instanceof StringToken) {
            text = ((StringToken) value).getString();
        } else if (value instanceof UniversalPrimitive) {
            text = ((UniversalPrimitive) value).getString();
        } else {
            text = value.toString();
        }
        return new AttributeValuePair(pair.type.getId(), text);
    }
}
