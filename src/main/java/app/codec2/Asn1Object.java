/*
 * Abstract base for ASN.1 values that parses a whole byte array into exactly one object. Equality
 * is defined through asn1Equals on the primitive form of any ContentProvider. Subclasses supply
 * the encoding, the encoded length and the constructed flag. toPrimitive always returns the object
 * itself, and toDLObject and toCanonical do the same unless a subclass overrides them.
 */
package app.codec2;

import java.io.IOException;

public abstract class Asn1Object extends Asn1Object2 {
    public static Asn1Object fromByteArray(final byte[] data) throws IOException {
        final Asn1InputStream input = new Asn1InputStream(data);
        try {
            final Asn1Object object = input.readObject();
            // Leftover bytes after the first object mean the input held more than one value, so
            // the whole array is rejected.
            if (input.available() != 0) {
                throw new IOException("Extra data detected in stream");
            }
            return object;
        } catch (ClassCastException e) {
            throw new IOException("cannot recognise object in stream");
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        return this == obj || obj instanceof ContentProvider && asn1Equals(((ContentProvider)obj).toPrimitive());
    }

    @Override
    public final Asn1Object toPrimitive() {
        return this;
    }

    public abstract boolean asn1Equals(Asn1Object obj);

    public abstract boolean isConstructed();

    public abstract void encode(DerOutputStream out) throws IOException;

    public abstract int encodedLength() throws IOException;

    public Asn1Object toDLObject() {
        return this;
    }

    public Asn1Object toCanonical() {
        return this;
    }
}
