package app.codec2;

import java.io.IOException;
import java.math.BigInteger;

/**
 * An ASN.1 INTEGER, kept as its two's-complement big-endian bytes.
 */
public final class DerInteger extends Asn1Object {
    public final byte[] bytes;

    public DerInteger(long value) {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    public DerInteger(BigInteger value) {
        this.bytes = value.toByteArray();
    }

    /** The contents octets as read from an encoding. */
    public DerInteger(byte[] bytes) {
        if (bytes.length == 0) {
            throw new IllegalArgumentException("malformed integer");
        }
        this.bytes = FieldOps2.cloneBytes(bytes);
    }

    public static DerInteger getInstance(Object obj) {
        if (obj == null || obj instanceof DerInteger) {
            return (DerInteger) obj;
        }
        if (obj instanceof ContentProvider) {
            Asn1Object primitive = ((ContentProvider) obj).toPrimitive();
            if (primitive instanceof DerInteger) {
                return (DerInteger) primitive;
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public BigInteger getValue() {
        return new BigInteger(bytes);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        return 1 + LengthCoder.unsignedIntSize(bytes.length) + bytes.length;
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        out.writeEncoded(2, bytes);
    }

    @Override
    public int hashCode() {
        return FieldOps2.hashBytes(bytes);
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        return obj instanceof DerInteger && FieldOps2.bytesEqual(bytes, ((DerInteger) obj).bytes);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
