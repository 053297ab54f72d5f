/*
 * Sets up elliptic-curve algorithm contexts and runs start-up self-tests when the class loads,
 * then offers key helpers built on them. The static block fills the per-algorithm contexts and the
 * ECDSA domain config, builds one signer, and runs the EC family test last. Each nested provider's
 * get wraps a fresh object with a test bound to itself and hands both to ArrayUtil.runSelfTest
 * under ecFamily. createAgreement pairs a signer from signerSupplier with a digest chosen by the
 * EcDomainConfig.
 */
package app.codec2;

import java.math.BigInteger;

public final class EcUtil
{
    /**
     * Offset added to the private scalar in blindKeyPair, and added a second time when the reduced
     * sum comes out zero.
     */
    public static final BigInteger blindingFactor = new BigInteger("deadbeef", 16);
    /**
     * Family context given to every runSelfTest call here. It is set in its declaration, which
     * runs before the static block, so it is already non-null when the block makes the providers'
     * get methods run.
     */
    public static final CheckContext ecFamily = new CheckContext("EC", null, null);
    public static final CheckContext ecmqvSpec;
    public static final CheckContext ecdhuSpec;
    public static final EcDomainConfig ecdsaDomain;
    public static final TypedFactory<EcdsaSigner> signerSupplier;

    static {
        KeyAgreementType mqv = KeyAgreementType.ECMQV;
        ecmqvSpec = new CheckContext("ECMQV", mqv, null);
        KeyAgreementType dhu = KeyAgreementType.ECCDHU;
        ecdhuSpec = new CheckContext("ECCDHU", dhu, null);
        KeyAgreementType dsa = KeyAgreementType.ECDSA;
        CheckContext ecdsa = new CheckContext("ECDSA", dsa, null);
        EnumNamedObject defaultDigest = DigestFactory.DEFAULT.algorithm;
        ecdsaDomain = new EcDomainConfig(ecdsa, defaultDigest);
        signerSupplier = new ParameterProvider((byte) 0);
        // loads the provider classes before the start-up test runs
        Object dhExpected = DhProvider.expected;
        Object dhcExpected = CurveCofactorHolder.expectedAgreement;
        Object mqvExpected = SubgroupOrderHolder.expected;
        Object dhuExpected = DhuProvider.expected;
        // Builds one signer at class load, which runs the DSA self-test in ParameterProvider.get
        // before the family test.
        signerSupplier.create();
        CheckContext family = ecFamily;
        ArrayUtil.runSelfTest(family, new EcCurveSelfTest(family));
    }

    /**
     * Derives a second key pair by offsetting the private value of the given one.
     */
    public static ParameterPair blindKeyPair(ParameterPair keyPair)
    {
        ScalarPoint privateKey = (ScalarPoint) keyPair.right;
        DomainParameters domain = privateKey.parameters;
        // The new private value is (scalar + blindingFactor) mod order; BigInteger.mod never
        // returns a negative number, so the result lies in 0 to order - 1.
        BigInteger value = privateKey.scalar.add(blindingFactor).mod(domain.order);
        // Less than one can only mean zero here. With an order of 7, a scalar of 3 and a factor of
        // 4, the sum mod 7 is 0, so the value becomes 4.
        if (value.compareTo(SmallBigIntegers.ONE) < 0) {
            value = value.add(blindingFactor);
        }
        ScalarPoint derivedPrivate = new ScalarPoint(value, domain);
        // The public point is the domain generator multiplied by the new value, so the pair stays
        // consistent with the derived private key.
        PrecomputedPoint derivedPublic = new PrecomputedPoint(domain.generator.multiply(value), domain);
        return new ParameterPair(derivedPublic, derivedPrivate);
    }

    /**
     * Returns a fixed key pair on the P-256 curve.
     */
    public static ParameterPair p256TestKeyPair()
    {
        DomainParameters definition = NamedCurveTable.getByName("P-256");
        // A new DomainParameters is built from the named entry's curve, generator, order, cofactor
        // and seed, and both keys of the pair refer to this instance.
        DomainParameters domain = new DomainParameters(definition.curve, definition.generator, definition.order,
            definition.cofactor, definition.getSeed());
        ScalarPoint privateKey = new ScalarPoint(
            new BigInteger("20186677036482506117540275567393538695075300175221296989956723148347484984008"), domain);
        // The public point is decoded from its hex encoding on the rebuilt curve, so it shares the
        // private key's domain.
        PrecomputedPoint publicKey = new PrecomputedPoint(domain.curve.decodePoint(
            Hex.decodeHex("03596375E6CE57E0F20294FC46BDFCFD19A39F8161B58695B3EC5B3D16427C274D")), domain);
        return new ParameterPair(publicKey, privateKey);
    }

    /**
     * Guard for EC use: throws UnsupportedOperationException when FieldOps2.isSystemPropertyTrue
     * reports the named property set, and returns quietly otherwise.
     */
    public static void ensureEcEnabled()
    {
        if (FieldOps2.isSystemPropertyTrue("org.bouncycastle.ec.disable")) {
            throw new UnsupportedOperationException("EC has been disabled by setting \"org.bouncycastle.ec.disable\"");
        }
    }

    /**
     * get builds a fresh FieldContext and passes it with a DhuSelfTest bound to this provider to
     * runSelfTest, returning runSelfTest's result.
     */
    public static final class DhuProvider extends TypedFactory
    {
        public static final byte[] expected = Hex.decodeHex("cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17");

        @Override
        public final Object get()
        {
            return (FieldContext) ArrayUtil.runSelfTest(EcUtil.ecFamily, new FieldContext(), new DhuSelfTest(this));
        }
    }

    /**
     * get runs an EcmqvAgreementCheck bound to this holder over a fresh FieldContext and returns
     * the self-test result.
     */
    public static final class SubgroupOrderHolder extends TypedFactory
    {
        public static final BigInteger expected = new BigInteger("8cae3483c0d3dac87d1c1d32be8e7b7a3c1558bd01cb7e7bb37c1c81126b0f98",
            16);

        @Override
        public final Object get()
        {
            return (FieldContext) ArrayUtil.runSelfTest(EcUtil.ecFamily, new FieldContext(), new EcmqvAgreementCheck(this));
        }
    }

    /**
     * get runs an EcdhAgreementKat bound to this holder over a fresh CellSpan and returns the
     * self-test result.
     */
    public static final class CurveCofactorHolder extends TypedFactory
    {
        public static final BigInteger expectedAgreement = new BigInteger("cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17",
            16);

        @Override
        public final Object get()
        {
            return (CellSpan) ArrayUtil.runSelfTest(EcUtil.ecFamily, new CellSpan(), new EcdhAgreementKat(this));
        }
    }

    /**
     * get runs a DhSelfTest bound to this provider over a fresh CellSpan and returns the self-test
     * result.
     */
    public static final class DhProvider extends TypedFactory
    {
        public static BigInteger expected = new BigInteger("cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17",
            16);

        @Override
        public final Object get()
        {
            return (CellSpan) ArrayUtil.runSelfTest(EcUtil.ecFamily, new CellSpan(), new DhSelfTest(this));
        }
    }

    /**
     * Supplies EcdsaSigner objects: each get makes a new signer and returns it only through
     * runSelfTest with a DsaSignatureValidator.
     */
    public static final class ParameterProvider extends TypedFactory<EcdsaSigner>
    {
        public ParameterProvider(byte marker) { }

        @Override
        public final EcdsaSigner get()
        {
            return (EcdsaSigner) ArrayUtil.runSelfTest(EcUtil.ecFamily, new EcdsaSigner(), new DsaSignatureValidator(this));
        }
    }

    public static final class EcKeyAgreementFactory extends OperatorFactory<EcDomainConfig>
    {
        /**
         * Passing false to init sets up verification. A null digest algorithm selects
         * BufferedOutput, so the signer sees the input unhashed.
         */
        public static StreamDecoder<EcDomainConfig> createAgreement(PrecomputedPoint key, EcDomainConfig parameters)
        {
            EcdsaSigner signer = EcUtil.signerSupplier.create();
            EnumNamedObject digestAlgorithm = parameters.digestAlgorithm;
            Mac2 digest = digestAlgorithm != null ? DigestFactory.create(digestAlgorithm)
                : new BufferedOutput();
            // The signer is set up with the public key before it is wrapped, so the returned
            // verifier can take input at once.
            signer.init(false, key);
            return new SignatureVerifier<>(signer, digest, parameters);
        }
    }

    public static final class EcDomainConfig extends KeyedProvider
    {
        public final EnumNamedObject digestAlgorithm;

        /**
         * A null digest is accepted. In approved mode it needs the TLS_NULL_DIGEST_ENABLED
         * permission.
         */
        public EcDomainConfig(CheckContext algorithm, EnumNamedObject digestAlgorithm)
        {
            super(algorithm);
            // The permission check runs before the field is assigned; if it throws, construction
            // fails and no config with a null digest exists.
            if (digestAlgorithm == null && ApprovedMode.isApproved()) {
                ArrayUtil.checkPermission(SecurityPermissions.TLS_NULL_DIGEST_ENABLED);
            }
            this.digestAlgorithm = digestAlgorithm;
        }
    }

    public enum KeyAgreementType {
        ECDSA,
        ECDH,
        ECCDH,
        ECMQV,
        ECCDHU
    }
}
