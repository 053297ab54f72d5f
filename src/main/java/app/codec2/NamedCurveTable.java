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
}
