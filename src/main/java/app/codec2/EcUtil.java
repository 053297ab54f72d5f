package app.codec2;

import java.math.BigInteger;

/**
 * Shared EC constants and engine suppliers. The static block runs a start-up self-test once, when
 * the class is first used.
 */
public final class EcUtil
{
    /**
     * Fixed offset that deriveKeyPair adds to a private value.
     */
    public static final BigInteger blindingFactor = new BigInteger("deadbeef", 16);
    public static final CheckContext ecFamily = new CheckContext("EC", null, null);
    public static final CheckContext ecmqvSpec;
    public static final CheckContext ecdhuSpec;
    public static final SignatureParameters ecdsaDomain;
    public static final EngineSupplier<EcDsaSigner> signerSupplier;

    static {
        KeyAgreementType mqv = KeyAgreementType.ECMQV;
        ecmqvSpec = new CheckContext("ECMQV", mqv, null);
        KeyAgreementType dhu = KeyAgreementType.ECCDHU;
        ecdhuSpec = new CheckContext("ECCDHU", dhu, null);
        KeyAgreementType dsa = KeyAgreementType.ECDSA;
        CheckContext ecdsa = new CheckContext("ECDSA", dsa, null);
        DigestAlgorithmId defaultDigest = DigestRegistry.defaultParameters.algorithm;
        ecdsaDomain = new SignatureParameters(ecdsa, defaultDigest);
        KeyAgreementType ecdh = KeyAgreementType.ECDH;
        if ((Object) ecdh instanceof NamedAlgorithm) {
            String name = ((NamedAlgorithm) (Object) ecdh).algorithm.name;
        }
        else if ((Object) ecdh instanceof ParameterTypes.AgreementParameters) {
            String name = ((ParameterTypes.AgreementParameters) (Object) ecdh).algorithm.name;
        }
        else if ((Object) ecdh instanceof ParameterTypes.KeyGenParameters) {
            String name = ((ParameterTypes.KeyGenParameters) (Object) ecdh).algorithm.name;
        }
        KeyAgreementType eccdh = KeyAgreementType.ECCDH;
        if ((Object) eccdh instanceof NamedAlgorithm) {
            String name = ((NamedAlgorithm) (Object) eccdh).algorithm.name;
        }
        else if ((Object) eccdh instanceof ParameterTypes.AgreementParameters) {
            String name = ((ParameterTypes.AgreementParameters) (Object) eccdh).algorithm.name;
        }
        else if ((Object) eccdh instanceof ParameterTypes.KeyGenParameters) {
            String name = ((ParameterTypes.KeyGenParameters) (Object) eccdh).algorithm.name;
        }
        signerSupplier = new SignerProvider((byte) 0);
        // loads the provider classes before the start-up test runs
        Object dhExpected = DhProvider.expected;
        Object dhcExpected = DhcProvider.expected;
        Object mqvExpected = MqvProvider.expected;
        Object dhuExpected = DhuProvider.expected;
        // Builds one signer at class load, which runs the DSA self-test in SignerProvider.create
        // before the family test.
        signerSupplier.create();
        CheckContext family = ecFamily;
        ArrayUtil.runStartupTest(family, new AlgorithmSelfTest(family));
    }

    /**
     * Derives a second key pair by offsetting the private value of the given one.
     */
    public static AsymmetricKeyPair deriveKeyPair(AsymmetricKeyPair keyPair)
    {
        EcPrivateKey privateKey = (EcPrivateKey) keyPair.privateKey;
        EcDomain domain = privateKey.domain;
        BigInteger value = privateKey.value.add(blindingFactor).mod(domain.order);
        if (value.compareTo(IntegerConstants.lowerBound) < 0) {
            value = value.add(blindingFactor);
        }
        EcPrivateKey derivedPrivate = new EcPrivateKey(value, domain);
        EcPublicKey derivedPublic = new EcPublicKey(domain.generator.multiply(value), domain);
        return new AsymmetricKeyPair(derivedPublic, derivedPrivate);
    }

    /**
     * Returns a fixed key pair on the P-256 curve.
     */
    public static AsymmetricKeyPair createTestKeyPair()
    {
        CurveDefinition definition = NamedCurveTable.getByName("P-256");
        EcDomain domain = new EcDomain(new EcParameterSet(definition.curve, definition.getGenerator(), definition.order,
            definition.cofactor, definition.getSeed()));
        EcPrivateKey privateKey = new EcPrivateKey(
            new BigInteger("20186677036482506117540275567393538695075300175221296989956723148347484984008"), domain);
        EcPublicKey publicKey = new EcPublicKey(domain.curve.decodePoint(
            HexCodec.decode("03596375E6CE57E0F20294FC46BDFCFD19A39F8161B58695B3EC5B3D16427C274D")), domain);
        return new AsymmetricKeyPair(publicKey, privateKey);
    }

    /**
     * Throws only when the system property reads as true. An unset property leaves EC enabled.
     */
    public static void checkEnabled()
    {
        if (FieldOps2.isSystemPropertyTrue("org.bouncycastle.ec.disable")) {
            throw new UnsupportedOperationException("EC has been disabled by setting \"org.bouncycastle.ec.disable\"");
        }
    }

    public static final class DhuProvider extends EngineSupplier
    {
        public static final byte[] expected = HexCodec.decode("cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17");

        @Override
        public final Object create()
        {
            return (EcDhuAgreement) ArrayUtil.selfTest(EcUtil.ecFamily, new EcDhuAgreement(), new DhuSelfTest(this));
        }
    }

    public static final class MqvProvider extends EngineSupplier
    {
        public static final BigInteger expected = new BigInteger("8cae3483c0d3dac87d1c1d32be8e7b7a3c1558bd01cb7e7bb37c1c81126b0f98",
            16);

        @Override
        public final Object create()
        {
            return (EcMqvAgreement) ArrayUtil.selfTest(EcUtil.ecFamily, new EcMqvAgreement(), new MqvSelfTest(this));
        }
    }

    public static final class DhcProvider extends EngineSupplier
    {
        public static final BigInteger expected = new BigInteger("cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17",
            16);

        @Override
        public final Object create()
        {
            return (EcDhcAgreement) ArrayUtil.selfTest(EcUtil.ecFamily, new EcDhcAgreement(), new DhcSelfTest(this));
        }
    }

    public static final class DhProvider extends EngineSupplier
    {
        public static BigInteger expected = new BigInteger("cad5c428ea0645794bc5634549e08a3ed563bd0cf32e909862e08b41d4b6fc17",
            16);

        @Override
        public final Object create()
        {
            return (EcDhAgreement) ArrayUtil.selfTest(EcUtil.ecFamily, new EcDhAgreement(), new DhSelfTest(this));
        }
    }

    public static final class SignerProvider extends EngineSupplier
    {
        /**
         * The marker argument is ignored.
         */
        public SignerProvider(byte marker) { }

        @Override
        public final Object create()
        {
            return (EcDsaSigner) ArrayUtil.selfTest(EcUtil.ecFamily, new EcDsaSigner(), new DsaSelfTest(this));
        }
    }

    public static final class VerifierFactory extends OperatorFactory<SignatureParameters>
    {
        /**
         * Passing false to init sets up verification. A null digest algorithm selects
         * PassThroughDigest, so the signer sees the input unhashed. Named parameter sets stay
         * wrapped in NamedEcDomain.
         */
        public static Verifier<SignatureParameters> createVerifier(AsymmetricKeyData key, SignatureParameters parameters)
        {
            EcDsaSigner signer = EcUtil.signerSupplier.create();
            DigestAlgorithmId digestAlgorithm = parameters.digestAlgorithm;
            DigestEngine digest = digestAlgorithm != null ? DigestRegistry.createDigest(digestAlgorithm)
                : new PassThroughDigest();
            EcPublicKeyData ecKey = (EcPublicKeyData) key;
            EcParameterSet params = ecKey.parameters;
            signer.init(false, new EcPublicKey(ecKey.point, params instanceof NamedEcParameterSet
                ? new NamedEcDomain((NamedEcParameterSet) params) : new EcDomain(params)));
            return new DigestingVerifier<>(signer, digest, parameters);
        }
    }

    public static final class SignatureParameters extends ParametersBase
    {
        public final DigestAlgorithmId digestAlgorithm;

        /**
         * A null digest is accepted. In approved-only mode it first goes through
         * ArrayUtil.checkApproved with missingDigest.
         */
        public SignatureParameters(CheckContext algorithm, DigestAlgorithmId digestAlgorithm)
        {
            super(algorithm);
            if (digestAlgorithm == null && ServicesRegistry.isApprovedOnlyMode()) {
                ArrayUtil.checkApproved(ApprovalCheck.missingDigest);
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
