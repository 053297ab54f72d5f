package app.codec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import org.junit.Test;

public class EcPointTest {
    private static BigInteger hex(String s) {
        return new BigInteger(s, 16);
    }

    // secp256r1
    private final EcCurve curve = new EcCurve.Fp(
        hex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF"),
        hex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC"),
        hex("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B"),
        hex("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551"), BigInteger.ONE);
    private final ECPoint g = curve.createPoint(
        hex("6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296"),
        hex("4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5"));

    @Test
    public void orderTimesGeneratorIsInfinity() {
        assertTrue(new DomainParameters(curve, g, curve.getOrder(), BigInteger.ONE).generator.isValid());
        assertTrue(g.multiply(curve.getOrder()).isInfinity());
        assertFalse(g.multiply(curve.getOrder().subtract(BigInteger.ONE)).isInfinity());
    }

    @Test
    public void doublingMatchesAdditionAndKnownMultiple() {
        assertEquals(g.add(g), g.twice());
        assertEquals(g.twice().add(g), g.multiply(BigInteger.valueOf(3)));
        // 2G of P-256
        assertEquals(hex("7CF27B188D034F7E8A52380304B51AC3C08969E277F21B35A60B48FC47669978"),
            g.multiply(BigInteger.valueOf(2)).getAffineXCoord().toBigInteger());
        assertEquals(g.negate(), g.multiply(curve.getOrder().subtract(BigInteger.ONE)));
    }

    @Test
    public void p256CurveWithWordArithmeticAgreesWithBigIntegerCurve() {
        EcCurve p256 = new P256Curve();
        ECPoint g2 = p256.createPoint(g.x.toBigInteger(), g.y.toBigInteger());
        BigInteger k = hex("C51E4753AFDEC1E6B6C6A5B992F43F8DD0C7A8933072708B6522468B2FFB06FD");
        ECPoint expected = g.multiply(k);
        ECPoint actual = g2.multiply(k);
        assertEquals(expected.getAffineXCoord().toBigInteger(), actual.getAffineXCoord().toBigInteger());
        assertEquals(expected.getAffineYCoord().toBigInteger(), actual.getAffineYCoord().toBigInteger());
        assertTrue(actual.isValid());
        assertTrue(g2.multiply(p256.getOrder()).isInfinity());
    }

    @Test
    public void wNafTableHoldsOddMultiplesAndTheirNegations() {
        PointSet table = WNafUtil.precompute(g, 4);
        assertEquals(4, table.leftPoints.length);
        for (int i = 0; i < 4; ++i) {
            assertEquals(g.multiply(BigInteger.valueOf(2 * i + 1)), table.leftPoints[i]);
            assertEquals(table.leftPoints[i].negate(), table.rightPoints[i]);
        }
        assertTrue(table == WNafUtil.getPreCompInfo(g));
    }

    @Test
    public void ecdsaVerifiesSignatureOfThePlatformSigner() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
        generator.initialize(new java.security.spec.ECGenParameterSpec("secp256r1"));
        java.security.KeyPair pair = generator.generateKeyPair();
        java.security.Signature signer = java.security.Signature.getInstance("SHA256withECDSAinP1363Format");
        signer.initSign(pair.getPrivate());
        byte[] message = "subset".getBytes("UTF-8");
        signer.update(message);
        byte[] rs = signer.sign();
        BigInteger r = new BigInteger(1, java.util.Arrays.copyOfRange(rs, 0, 32));
        BigInteger s = new BigInteger(1, java.util.Arrays.copyOfRange(rs, 32, 64));
        java.security.spec.ECPoint w = ((java.security.interfaces.ECPublicKey) pair.getPublic()).getW();

        EcdsaSigner verifier = new EcdsaSigner();
        verifier.init(false, new PrecomputedPoint(curve.createPoint(w.getAffineX(), w.getAffineY()),
            new DomainParameters(curve, g, curve.getOrder(), BigInteger.ONE)));
        java.security.MessageDigest sha256 = java.security.MessageDigest.getInstance("SHA-256");
        assertTrue(verifier.verify(sha256.digest(message), r, s));
        assertFalse(verifier.verify(sha256.digest("other".getBytes("UTF-8")), r, s));
    }

    @Test(expected = IllegalArgumentException.class)
    public void domainParametersRejectGeneratorOffTheCurve() {
        new DomainParameters(curve, curve.createPoint(g.x, g.y.addOne()), curve.getOrder(), BigInteger.ONE);
    }

    @Test
    public void squareRootOfSquareInFieldWithQOneModFour() {
        // 13 = 1 mod 4, so the Tonelli-Shanks branch runs; 10 is 6^2 mod 13, 5 is no square
        FieldElement2 ten = new FieldElement2.Fp(BigInteger.valueOf(13), BigInteger.TEN);
        assertEquals(ten, ten.sqrt().square());
        assertEquals(null, new FieldElement2.Fp(BigInteger.valueOf(13), BigInteger.valueOf(5)).sqrt());
    }

    @Test
    public void certificateHolderKeepsItsStructureThroughSerialization() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
        generator.initialize(new java.security.spec.ECGenParameterSpec("secp256r1"));
        java.security.KeyPair keys = generator.generateKeyPair();
        @SuppressWarnings("deprecation")
        org.bouncycastle.x509.X509V3CertificateGenerator certificates = new org.bouncycastle.x509.X509V3CertificateGenerator();
        certificates.setSerialNumber(BigInteger.ONE);
        certificates.setIssuerDN(new javax.security.auth.x500.X500Principal("CN=Signer"));
        certificates.setSubjectDN(new javax.security.auth.x500.X500Principal("CN=Signer"));
        certificates.setNotBefore(new java.util.Date(0));
        certificates.setNotAfter(new java.util.Date(4102444800000L));
        certificates.setPublicKey(keys.getPublic());
        certificates.setSignatureAlgorithm("SHA256withECDSA");
        AsnKeyHolder holder = new AsnKeyHolder(certificates.generate(keys.getPrivate()).getEncoded());

        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(holder);
        }
        AsnKeyHolder copy = (AsnKeyHolder) new java.io.ObjectInputStream(
            new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(holder, copy);
        assertEquals(holder.hashCode(), copy.hashCode());
        assertEquals(holder.getSubjectInfo(), copy.getSubjectInfo());
    }
}
