package app.codec2;

/**
 * An ASN.1 OCTET STRING: a run of bytes kept as they are.
 */
public abstract class OctetBase extends Asn1Object {
    public final byte[] octets;

    public OctetBase(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException("'string' cannot be null");
        }
        this.octets = octets;
    }

    /** The object itself when it is an octet string, or the octet string it stands for. */
    public static OctetBase getInstance(Object obj) {
        if (obj == null || obj instanceof OctetBase) {
            return (OctetBase) obj;
        }
        if (obj instanceof ContentProvider) {
            Asn1Object primitive = ((ContentProvider) obj).toPrimitive();
            if (primitive instanceof OctetBase) {
                return (OctetBase) primitive;
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public byte[] getOctets() {
        return octets;
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        return obj instanceof OctetBase && FieldOps2.bytesEqual(octets, ((OctetBase) obj).octets);
    }

    @Override
    public int hashCode() {
        return FieldOps2.hashBytes(octets);
    }
}
