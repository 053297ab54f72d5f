/*
 * Holds the content bytes of an ASN.1 PrintableString. Equality and hashing work on the bytes,
 * encoding writes them under tag 19, and the text form decodes them as Latin-1.
 */
package app.codec2;

import java.io.IOException;

public final class PrintableStringValue extends Asn1Object implements StringToken {
    public final byte[] bytes;

    public PrintableStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final int hashCode() {
        return FieldOps2.hashBytes(this.bytes);
    }

    @Override
    public final boolean asn1Equals(Asn1Object obj) {
        // Only another PrintableStringValue can compare equal, even if another type holds
        // identical bytes.
        if (!(obj instanceof PrintableStringValue)) {
            return false;
        } else {
            PrintableStringValue other = (PrintableStringValue) obj;
            return FieldOps2.bytesEqual(bytes, other.bytes);
        }
    }

    @Override
    public final void encode(DerOutputStream out)
            throws IOException {
        out.writeEncoded(19, this.bytes);
    }

    @Override
    public final int encodedLength() {
        // The length counts one tag byte, plus the size that LengthCoder reports for the content
        // length, plus the content bytes themselves. It matches what encode writes.
        int length = this.bytes.length;
        return 1 + LengthCoder.unsignedIntSize(length)
                + length;
    }

    @Override
    public final String toString() {
        return this.getString();
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final String getString() {
        return Latin1Text.bytesToLatin1(this.bytes);
    }
}
