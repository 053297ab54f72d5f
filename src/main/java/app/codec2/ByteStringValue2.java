/*
 * ASN.1 primitive holding a byte string that is encoded under universal tag 21. It stores the
 * result of FieldOps2.cloneBytes, and its hash and equality both depend only on those bytes.
 */
package app.codec2;

import java.io.IOException;

public final class ByteStringValue2 extends Asn1Object implements StringToken {

    public final byte[] bytes;
    
    public ByteStringValue2(byte[] bytes) {
        this.bytes = FieldOps2.cloneBytes(bytes);
    }

    @Override
    public final String getString() {
        return Latin1Text.bytesToLatin1(bytes);
    }

    @Override
    public final int hashCode() {
        return FieldOps2.hashBytes(bytes);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        // The size is one tag byte, plus the length field's size from LengthCoder.unsignedIntSize,
        // plus the content bytes.
        return LengthCoder.unsignedIntSize(bytes.length) + 1 + bytes.length;
    }

    @Override
    public final void encode(DerOutputStream out) throws IOException {
        // universal tag 21: VideotexString
        out.writeEncoded(21, bytes);
    }

    @Override
    public final boolean asn1Equals(Asn1Object obj) {
        // Only another ByteStringValue2 with equal bytes is equal.
        if (!(obj instanceof ByteStringValue2))
            return false;
        ByteStringValue2 other = (ByteStringValue2) obj;
        return FieldOps2.bytesEqual(bytes, other.bytes);
    }
}
