package app.codec2;

/**
 * One attribute of a distinguished name: the object identifier of its type and its value.
 */
public final class AttributeTypeValue extends Asn1Object2 {
    public final ObjectIdentifier type;
    public final ContentProvider value;

    public AttributeTypeValue(ObjectIdentifier type, ContentProvider value) {
        this.type = type;
        this.value = value;
    }

    public AttributeTypeValue(Asn1Collection sequence) {
        this.type = ObjectIdentifier.getInstance(sequence.getObjectAt(0));
        this.value = sequence.getObjectAt(1);
    }

    /** The object itself when it already is one, null for null, else read from its sequence. */
    public static AttributeTypeValue of(Object obj) {
        if (obj instanceof AttributeTypeValue) {
            return (AttributeTypeValue) obj;
        }
        return obj == null ? null : new AttributeTypeValue(Asn1Collection.getInstance(obj));
    }

    @Override
    public Asn1Object toPrimitive() {
        return new DerSequence(new ContentProvider[] { type, value });
    }
}
