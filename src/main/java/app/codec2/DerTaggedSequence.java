/*
 * Builds the same external-style layout as the DER encoder above, but encodes every part with
 * "DL". The optional direct and indirect references and the descriptor come first, in that order.
 * The content follows under a tag numbered by the encoding field. Everything is buffered, then
 * written as one constructed tag-8 element.
 */
package app.codec2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class DerTaggedSequence extends ExternalObject {
    public DerTaggedSequence(AttributeList attributeList) {
        super(attributeList);
    }

    @Override
    public final int encodedLength() throws IOException {
        return getEncodedBytes().length;
    }

    @Override
    public final void encode(DerOutputStream derOutputStream) throws IOException {
        // Buffering lets the outer element be written with its full length known.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Asn1Object2 directReference = this.directReference;
        if (directReference != null) {
            byteArrayOutputStream.write(directReference.getEncoded("DL"));
        }
        Asn1Object2 indirectReference = this.indirectReference;
        if (indirectReference != null) {
            byteArrayOutputStream.write(indirectReference.getEncoded("DL"));
        }
        Asn1Object2 dataValueDescriptor = this.dataValueDescriptor;
        if (dataValueDescriptor != null) {
            byteArrayOutputStream.write(dataValueDescriptor.getEncoded("DL"));
        }
        // The tagged content is written last even when none of the optional parts are present.
        byteArrayOutputStream.write(new TaggedObject(true, this.encoding, this.externalContent).getEncoded("DL"));
        // constructed form, tag 8
        derOutputStream.writeEncoded(32, 8, byteArrayOutputStream.toByteArray());
    }
}
