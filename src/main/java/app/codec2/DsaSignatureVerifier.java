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
}
