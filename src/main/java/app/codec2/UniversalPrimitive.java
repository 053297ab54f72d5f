package app.codec2;

import java.io.IOException;

/**
 * A primitive universal object kept as its tag and content bytes (BOOLEAN, the UTF8, numeric,
 * T61 and IA5 strings, UTCTime, GeneralizedTime): enough to read a certificate through and to
 * write it back unchanged.
 */
public final class UniversalPrimitive extends Asn1Object {
    public final int tag;
    public final byte[] contents;

    public UniversalPrimitive(int tag, byte[] contents) {
        this.tag = tag;
        this.contents = FieldOps2.cloneBytes(contents);
    }

    /** The contents as text: UTF-8 for UTF8String, one character a byte otherwise. */
    public String getString() {
        return tag == 12 ? new String(contents, java.nio.charset.StandardCharsets.UTF_8) : Latin1Text.bytesToLatin1(contents);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        return 1 + LengthCoder.unsignedIntSize(contents.length) + contents.length;
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        out.writeEncoded(tag, contents);
    }

    @Override
    public int hashCode() {
        return tag ^ FieldOps2.hashBytes(contents);
    }

    @Override
    public boolean asn1Equals(Asn1Object obj) {
        return obj instanceof UniversalPrimitive && ((UniversalPrimitive) obj).tag == tag
            && FieldOps2.bytesEqual(contents, ((UniversalPrimitive) obj).contents);
    }
}
