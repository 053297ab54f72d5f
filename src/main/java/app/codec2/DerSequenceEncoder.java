/*
 * Writes an external-style ASN.1 value in DER. The direct reference, indirect reference and
 * descriptor are each DER-encoded in that order when present. The content follows, wrapped in an
 * explicit tag whose number is the encoding field. All parts are gathered in a buffer and emitted
 * as one constructed tag-8 element. The length is the size of the complete encoding.
 */
package app.codec2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class DerSequenceEncoder extends ExternalObject {
    public DerSequenceEncoder(ObjectIdentifier objectIdentifier, DerInteger derInteger, Asn1Object descriptor, int encoding, Asn1Object content) {
        super(objectIdentifier, derInteger, descriptor, encoding, content);
    }

    @Override
    public final int encodedLength() throws IOException {
        // The length comes from the full encoded bytes, so it costs about as much as encoding the
        // object.
        return getEncodedBytes().length;
    }

    @Override
    public final void encode(DerOutputStream derOutputStream) throws IOException {
        // Members are buffered first because the outer header can only be written once their total
        // length is known.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Asn1Object2 directReference = this.directReference;
        if (directReference != null) {
            byteArrayOutputStream.write(directReference.getEncoded("DER"));
        }
        Asn1Object2 indirectReference = this.indirectReference;
        if (indirectReference != null) {
            byteArrayOutputStream.write(indirectReference.getEncoded("DER"));
        }
        Asn1Object2 dataValueDescriptor = this.dataValueDescriptor;
        if (dataValueDescriptor != null) {
            byteArrayOutputStream.write(dataValueDescriptor.getEncoded("DER"));
        }
        // The content always comes last, after any optional parts, wrapped in a tag numbered by
        // the encoding field.
        byteArrayOutputStream.write(new TaggedObject(true, this.encoding, this.externalContent).getEncoded("DER"));
        // constructed form, tag 8
        derOutputStream.writeEncoded(32, 8, byteArrayOutputStream.toByteArray());
    }
}
