package app.codec2;

import java.math.BigInteger;

/** Domain parameters of a named curve, with the object identifier that names it. */
public final class NamedDomainParameters extends DomainParameters {
    public final ObjectIdentifier name;

    public NamedDomainParameters(ObjectIdentifier name, EcCurve curve, ECPoint generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        super(curve, generator, order, cofactor, seed);
        this.name = name;
    }
}
