/*
 * Encodes a collection of ASN.1 elements as a SEQUENCE in indefinite-length form. Each element is
 * measured and written through its primitive form.
 */
package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

public final class IndefiniteSequence extends Asn1Collection {
    @Override
    public final int encodedLength() throws IOException {
        Enumeration enumeration = elements();
        // Starts at 2 for the tag octet and the 0x80 length octet; the final + 2 adds the two
        // end-of-contents zero octets.
        int length = 2;
        while (enumeration.hasMoreElements()) {
            length += ((ContentProvider) enumeration.nextElement()).toPrimitive().encodedLength();
        }
        return length + 2;
    }

    // Indefinite-length form: SEQUENCE tag, 0x80 length, contents, then end-of-contents octets
    @Override
    public final void encode(DerOutputStream derOutputStream) throws IOException {
        derOutputStream.writeByte(48);
        derOutputStream.writeByte(128);
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            // The element order of the enumeration fixes the order of the contents, and it matches
            // the order summed in encodedLength.
            derOutputStream.writeObject((ContentProvider) enumeration.nextElement());
        }
        derOutputStream.writeByte(0);
        derOutputStream.writeByte(0);
    }

    public IndefiniteSequence() {
    }

    public IndefiniteSequence(ContentProvider encodable) {
        super(encodable);
    }

    public IndefiniteSequence(ItemList4 encodables) {
        super(encodables);
    }
}
