/*
 * ASN.1 primitive string that holds raw bytes. It encodes them under tag 26, reads them as Latin-1
 * text, and compares and hashes by byte content.
 */
package app.codec2;

import java.io.IOException;

public final class VisibleStringValue extends Asn1Object implements StringToken {

    public final byte[] bytes;

    public VisibleStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String getString() {
        return Latin1Text.bytesToLatin1(bytes);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        // One tag byte, the size of the length field, then the content; for example, 5 content
        // bytes with a one-byte length field need 7 bytes.
        return 1 + LengthCoder.unsignedIntSize(bytes.length) + bytes.length;
    }

    @Override
    public final void encode(DerOutputStream dos) throws IOException {
        dos.writeEncoded(26, bytes);
    }

    @Override
    public final boolean asn1Equals(Asn1Object obj) {
        if (!(obj instanceof VisibleStringValue)) {
            return false;
        }
        return FieldOps2.arraysEqual(bytes, ((VisibleStringValue) obj).bytes);
    }

    @Override
    public final int hashCode() {
        return FieldOps2.hashBytes(bytes);
    }

    @Override
    public final String toString() {
        return getString();
    }
}
