/*
 * Base for objects that encode through a primitive form: subclasses supply toPrimitive, and
 * equality and hashing both delegate to it, so two providers with equal primitives compare equal.
 * Encoding writes this object into an in-memory buffer through one of three output stream types.
 */
package app.codec2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class Asn1Object2 implements ContentProvider {
    @Override
    public abstract Asn1Object toPrimitive();

    public final byte[] encode() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        new DerOutputStream(bos).writeObject(this);
        return bos.toByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentProvider)) {
            return false;
        }
        return toPrimitive().equals(((ContentProvider) obj).toPrimitive());
    }

    /**
     * The name "DER" selects PdfOutputStream, "DL" selects DerOutputStream2, and any other name
     * falls back to encode(). A null name throws NullPointerException, because equals is called on
     * it.
     */
    public final byte[] getEncoded(String str) throws IOException {
        if (str.equals("DER")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new PdfOutputStream(bos).writeObject(this);
            return bos.toByteArray();
        } else if (str.equals("DL")) {
            ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
            new DerOutputStream2(bos2).writeObject(this);
            return bos2.toByteArray();
        } else {
            return encode();
        }
    }

    @Override
    public int hashCode() {
        return toPrimitive().hashCode();
    }
}
