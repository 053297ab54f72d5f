/*
 * Builds a constructed tagged ASN.1 object whose content is the BER encodings of a list's items
 * joined in order. It writes that object in indefinite-length form.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ConstructedDerObject extends DerTagged {
    public ConstructedDerObject(int tagNo, ItemList4 vec) throws IOException {
        super(true, tagNo, encodeItems(vec));
    }

    private static byte[] encodeItems(ItemList4 vec) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int i = 0;

        while (i != vec.count()) {
            try {
                bOut.write(((Asn1Object2) vec.get(i)).getEncoded("BER"));
            } catch (IOException e) {
                // If any item fails to encode, the whole build stops, and the error is rethrown as
                // zzZO8 with the cause kept.
                throw new zzZO8("malformed object: " + e, e);
            }

            ++i;
        }

        return bOut.toByteArray();
    }

    @Override
    public final void encode(DerOutputStream out) throws IOException {
        // Flag 96 is passed when the object is constructed and 64 when it is not.
        out.writeTag(this.constructed ? 96 : 64, this.tagNo);
        // In BER, 0x80 is the indefinite-length marker, so the content must be followed by the two
        // zero end-of-contents bytes written below.
        int o = 128;
        out.writeByte(o);
        out.stream.write(this.bytes);
        o = 0;
        out.writeByte(o);
        o = 0;
        out.writeByte(o);
    }
}
