package app.codec2;

import java.io.IOException;

/**
 * An ASN.1 BIT STRING: the bytes of the bits, first bit in the high bit of the first byte, and
 * the number of unused (pad) bits at the end of the last byte.
 */
public final class BitStringValue extends Asn1Object {
    public final byte[] data;
    public final int padBits;

    public BitStringValue(byte[] data, int padBits) {
        if (padBits < 0 || padBits > 7 || (data.length == 0 && padBits != 0)) {
            throw new IllegalArgumentException("pad bits must be in the range 0 to 7, and 0 for no data");
        }
        this.data = data;
        this.padBits = padBits;
    }

    /** Reads the contents octets: the pad bit count, then the bytes. */
    public static BitStringValue fromContents(byte[] contents) {
        if (contents.length < 1) {
            throw new IllegalArgumentException("truncated BIT STRING detected");
        }
        byte[] data = new byte[contents.length - 1];
        System.arraycopy(contents, 1, data, 0, data.length);
        return new BitStringValue(data, contents[0] & 0xFF);
    }

    public static BitStringValue getInstance(Object obj) {
        if (obj == null || obj instanceof BitStringValue) {
            return (BitStringValue) obj;
        }
        if (obj instanceof ContentProvider) {
            Asn1Object primitive = ((ContentProvider) obj).toPrimitive();
            if (primitive instanceof BitStringValue) {
                return (BitStringValue) primitive;
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public final boolean asn1Equals(Asn1Object obj) {
        return obj instanceof BitStringValue && padBits == ((BitStringValue) obj).padBits
            && java.util.Arrays.equals(data, ((BitStringValue) obj).data);
    }

    @Override
    public final int hashCode() {
        return java.util.Arrays.hashCode(data) ^ padBits;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        int length = data.length + 1;
        return 1 + LengthCoder.unsignedIntSize(length) + length;
    }

    @Override
    public final void encode(DerOutputStream out) throws IOException {
        byte[] contents = new byte[data.length + 1];
        contents[0] = (byte) padBits;
        System.arraycopy(data, 0, contents, 1, data.length);
        // 3 is the primitive BIT STRING tag.
        out.writeEncoded(3, contents);
    }
}
