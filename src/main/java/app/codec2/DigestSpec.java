package app.codec2;

/** A digest outside the approved set: its algorithm and the object identifier that names it. */
public final class DigestSpec implements ContentProvider {
    public final EnumNamedObject algorithm;
    public final ObjectIdentifier identifier;

    public DigestSpec(EnumNamedObject algorithm, ObjectIdentifier identifier) {
        this.algorithm = algorithm;
        this.identifier = identifier;
    }

    @Override
    public Asn1Object toPrimitive() {
        return identifier;
    }
}
