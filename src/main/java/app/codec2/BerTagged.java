package app.codec2;

import java.io.IOException;

/**
 * The DL form of an ASN.1 tagged object: like TaggedObject, but the base is written in its DL
 * form (definite lengths, elements kept in their order) rather than its DER form.
 */
public final class BerTagged extends TaggedObject2 {
    public BerTagged(boolean explicit, int tagNo, ContentProvider obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    public int encodedLength() throws IOException {
        int length = baseObject.toPrimitive().toDLObject().encodedLength();
        if (explicit) {
            return LengthCoder.varintSize(tagNo) + LengthCoder.unsignedIntSize(length) + length;
        }
        // the implicit form drops the base's own tag byte
        return LengthCoder.varintSize(tagNo) + length - 1;
    }

    @Override
    public boolean isConstructed() {
        return explicit || baseObject.toPrimitive().toDLObject().isConstructed();
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        Asn1Object primitive = baseObject.toPrimitive().toDLObject();
        if (explicit) {
            out.writeTag(160, tagNo);
            out.writeLength(primitive.encodedLength());
            out.toBer().writeObject(primitive);
        } else {
            out.writeTag(primitive.isConstructed() ? 160 : 128, tagNo);
            primitive.encode(new DerOutputStream.Sink(out.stream));
        }
    }
}
