package app.codec2;

import java.math.BigInteger;

/** The body of an RSA public key: SEQUENCE { modulus INTEGER, publicExponent INTEGER }. */
public final class PublicKeyValues extends Asn1Object2 {
    public final BigInteger parameter;
    public final BigInteger publicValue;

    public PublicKeyValues(Asn1Collection sequence) {
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }
        this.parameter = DerInteger.getInstance(sequence.getObjectAt(0)).getValue();
        this.publicValue = DerInteger.getInstance(sequence.getObjectAt(1)).getValue();
    }

    @Override
    public final Asn1Object toPrimitive() {
        return new DerSequence(new ContentProvider[] {new DerInteger(parameter), new DerInteger(publicValue)});
    }
}
