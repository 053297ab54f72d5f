package app.codec2;

import java.math.BigInteger;

/** A DSA public key: the public value y and its domain (p, q, g). */
public final class DsaSignatureVerifier implements RenderableMarker, EffectListProperties {
    public final BigInteger y;
    public final DsaGroup domain;

    public DsaSignatureVerifier(BigInteger y, DsaGroup domain) {
        this.y = y;
        this.domain = domain;
    }

    /** Reads the key from a subject public key info: y in the BIT STRING, Dss-Parms (p, q, g) beside the identifier. */
    public DsaSignatureVerifier(CheckContext algorithm, PairSequence info) throws java.io.IOException {
        this.y = DerInteger.getInstance(info.getContent()).getValue();
        Asn1Collection params = Asn1Collection.getInstance(info.first.parameters);
        this.domain = new DsaGroup(DerInteger.getInstance(params.getObjectAt(0)).getValue(),
            DerInteger.getInstance(params.getObjectAt(2)).getValue(), DerInteger.getInstance(params.getObjectAt(1)).getValue());
    }
}
