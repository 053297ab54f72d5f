package app.codec2;

/**
 * Holds one object; toPrimitive returns it unchanged, including null.
 */
public final class TaggedObjectWrapper extends Asn1Object2 implements ContentProvider {
    public Asn1Object inner = null;

    public TaggedObjectWrapper(Asn1Object asn1Object) {
        this.inner = asn1Object;
    }

    @Override
    public final Asn1Object toPrimitive() {
        return this.inner;
    }
}
