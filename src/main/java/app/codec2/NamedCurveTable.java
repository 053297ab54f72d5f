package app.codec2;

/** The named curves the module knows, by name: "P-256" (secp256r1). */
public final class NamedCurveTable {
    /** The domain of the named curve, or null for a name that is not known. */
    public static DomainParameters getByName(String name) {
        if (!"P-256".equals(name)) {
            return null;
        }
        EcCurve curve = new P256Curve();
        ECPoint generator = curve.decodePoint(Hex.decodeHex("04"
            + "6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296"
            + "4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5"));
        return new DomainParameters(curve, generator, curve.order, curve.cofactor, Hex.decodeHex("C49D360886E704936A6678E1139D26B7819F7E90"));
    }

    /**
     * The domain of the curve an object identifier names: P-256 from this table, other prime
     * curves from the platform's EC parameters; null for a curve neither knows.
     */
    public static DomainParameters getByOid(ObjectIdentifier oid) {
        if ("1.2.840.10045.3.1.7".equals(oid.getId())) {
            return getByName("P-256");
        }
        try {
            java.security.AlgorithmParameters parameters = java.security.AlgorithmParameters.getInstance("EC");
            parameters.init(new java.security.spec.ECGenParameterSpec(oid.getId()));
            java.security.spec.ECParameterSpec spec = parameters.getParameterSpec(java.security.spec.ECParameterSpec.class);
            if (!(spec.getCurve().getField() instanceof java.security.spec.ECFieldFp)) {
                return null;
            }
            java.math.BigInteger order = spec.getOrder();
            java.math.BigInteger cofactor = java.math.BigInteger.valueOf(spec.getCofactor());
            EcCurve curve = new EcCurve.Fp(((java.security.spec.ECFieldFp) spec.getCurve().getField()).getP(),
                spec.getCurve().getA(), spec.getCurve().getB(), order, cofactor);
            ECPoint generator = curve.createPoint(spec.getGenerator().getAffineX(), spec.getGenerator().getAffineY());
            return new DomainParameters(curve, generator, order, cofactor, spec.getCurve().getSeed());
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }
}
