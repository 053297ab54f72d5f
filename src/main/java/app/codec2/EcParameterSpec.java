package app.codec2;

import java.math.BigInteger;

/**
 * Explicit elliptic-curve parameters (X9.62 ECParameters): version, a prime field, the curve's a
 * and b with an optional seed, the encoded base point, its order and the optional cofactor.
 */
public final class EcParameterSpec {
    public final EcCurve curve;
    public final ECPoint generator;
    public final BigInteger order;
    public final BigInteger cofactor;
    public final byte[] seed;

    public EcParameterSpec(EcCurve curve, ECPoint generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.generator = generator;
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }

    public static EcParameterSpec fromAsn1(Asn1Object parameters) {
        Asn1Collection seq = Asn1Collection.getInstance(parameters);
        if (!DerInteger.getInstance(seq.getObjectAt(0)).getValue().equals(BigInteger.ONE)) {
            throw new IllegalArgumentException("bad version in X9ECParameters");
        }
        Asn1Collection field = Asn1Collection.getInstance(seq.getObjectAt(1));
        if (!Region2.PRIME_FIELD.equals(field.getObjectAt(0))) {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        BigInteger p = DerInteger.getInstance(field.getObjectAt(1)).getValue();
        Asn1Collection curveSeq = Asn1Collection.getInstance(seq.getObjectAt(2));
        BigInteger order = DerInteger.getInstance(seq.getObjectAt(4)).getValue();
        BigInteger cofactor = seq.size() > 5 ? DerInteger.getInstance(seq.getObjectAt(5)).getValue() : null;
        EcCurve curve = new EcCurve.Fp(p, new BigInteger(1, OctetBase.getInstance(curveSeq.getObjectAt(0)).getOctets()),
            new BigInteger(1, OctetBase.getInstance(curveSeq.getObjectAt(1)).getOctets()), order, cofactor);
        byte[] seed = curveSeq.size() > 2 ? BitStringValue.getInstance(curveSeq.getObjectAt(2)).data : null;
        ECPoint g = curve.decodePoint(OctetBase.getInstance(seq.getObjectAt(3)).getOctets());
        return new EcParameterSpec(curve, g, order, cofactor, seed);
    }

    public ECPoint getGenerator() {
        return generator;
    }

    public byte[] getSeed() {
        return FieldOps2.cloneArray(seed);
    }
}
