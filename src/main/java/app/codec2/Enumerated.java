/*
 * Holds the content octets of an ASN.1 ENUMERATED value and encodes them as a primitive with tag
 * 10, after rejecting non-minimal two's-complement forms.
 */
package app.codec2;

import java.io.IOException;

public final class Enumerated extends Asn1Object {

    public byte[] contents;
    public static Enumerated[] cache = new Enumerated[12];

    public Enumerated(byte[] bytes) {
        // A leading 0x00 before a byte with its top bit clear, or 0xFF before a byte with its top
        // bit set, is a redundant sign byte, so both are rejected.
        if (bytes.length > 1) {
            if (bytes[0] == 0 && (bytes[1] & 128) == 0) {
                throw new IllegalArgumentException("malformed enumerated");
            } else if (bytes[0] == -1 && (bytes[1] & 128) != 0) {
                throw new IllegalArgumentException("malformed enumerated");
            }
        }
        this.contents = FieldOps2.copyBytes(bytes);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return FieldOps2.hashBytes(this.contents);
    }

    @Override
    public final int encodedLength() {
        byte[] contents = this.contents;
        // Sums one tag byte, the length-field size from LengthCoder, and the content bytes.
        return LengthCoder.unsignedIntSize(contents.length) + 1 + contents.length;
    }

    @Override
    public final void encode(DerOutputStream derOutputStream) throws IOException {
        derOutputStream.writePrimitive(10, this.contents);
    }

    @Override
    public final boolean asn1Equals(Asn1Object other) {
        if (!(other instanceof Enumerated)) {
            return false;
        }
        return FieldOps2.equalBytes(this.contents, ((Enumerated) other).contents);
    }
}
