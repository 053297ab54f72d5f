/*
 * Sets up AES cipher and MAC specs for each mode, validates AES key material, and supplies the
 * block-engine factory used by every engine built here. Field initialisers and static blocks run
 * in textual order at class load, so the mode init calls, the spec constructors, and finally the
 * self tests and the registration of selfTestProvider happen in that order. If any of these steps
 * throws, class initialisation fails and the registration at the end is never reached.
 * CipherFactory builds encrypting or decrypting initialisers: it checks the key with
 * createKeyParameters, then hands selfTestProvider to CipherEngines.createEngine.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.io.OutputStream;
import java.security.AccessController;
import java.security.SecureRandom;

/**
 * AES algorithm parameters, key validation and the self-tested engine provider.
 */
public final class AesCipherSpecs {
    /**
     * Base context with no mode and no padding. Every spec below reuses its algorithm name, and
     * createKeyParameters accepts any key tagged with this exact context, whatever mode is
     * requested.
     */
    public static final CheckContext aesAlgorithm = new CheckContext("AES", null, null);

    /* ECB */
    public static final CipherSpec aesEcb  = new CipherSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.ECB, null));

    static {
        // Padded variants are only checked against the block size.
        CipherMode.ECB.init(null, 16); // PKCS7
        CipherMode.ECB.init(null, 16); // ISO10126_2
        CipherMode.ECB.init(null, 16); // X923
        CipherMode.ECB.init(null, 16); // ISO7816_4
        CipherMode.ECB.init(null, 16); // TBC
    }

    /* CBC */
    public static final CipherSpec aesCbc = new CipherSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.CBC, null));

    static {
        // These CBC paddings get no spec field; only the mode init with block size 16 runs for
        // them.
        CipherMode.CBC.init(null, 16); // PKCS7
        CipherMode.CBC.init(null, 16); // ISO10126_2
    }

    /**
     * The only spec here that sets a padding mode; every other context passes null.
     */
    public static final CipherSpec aesCbcX923 = new CipherSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.CBC, PaddingMode.X923));

    static {
        CipherMode.CBC.init(null, 16); // ISO7816_4
        CipherMode.CBC.init(null, 16); // TBC
        CipherMode.CBC.init(null, 16); // CS1
        CipherMode.CBC.init(null, 16); // CS2
        CipherMode.CBC.init(null, 16); // CS3

        /* CFB */
        CipherMode.CFB8.init(null, 16);
    }

    public static final CipherSpec aesCfb128 = new CipherSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.CFB128, null));
    
    static {
        // OFB128 gets only the mode init and no public spec.
        CipherMode.OFB128.init(null, 16);
    }

    public static final CipherSpec aesCtr = new CipherSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.CTR, null));

    /* MAC */

    public static final MacSpec aesGcm = new MacSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.GCM, null));
    public static final MacSpec aesCcm = new MacSpec(
            new CheckContext(aesAlgorithm.algorithmName, CipherMode.CCM, null));
    public static final MacSpec aesCmac = new MacSpec(
        new CheckContext(aesAlgorithm.algorithmName, CipherMode.CMAC, null));
    
    static {
        // GMAC has no spec field; its context only goes through the same adjustKeySize call, with
        // 128, that MacSpec's constructor makes.
        CipherUtil.adjustKeySize(new CheckContext(aesAlgorithm.algorithmName, CipherMode.GMAC, null), 128);
    }

    /**
     * Block-cipher factory whose get() builds a fresh BlockEngine on each call and passes it
     * through ArrayUtil.runSelfTest with the known-answer check below.
     */
    public static final class SelfTestedCipherProvider extends TypedFactory<BlockCipher> {
        /**
         * Known-answer values: a 16-byte plaintext block, the ciphertext expected from encrypting
         * it under testKey, and the key.
         */
        public static final byte[] testPlaintext = Hex.decodeHex("00112233445566778899aabbccddeeff");
        public static final byte[] testCiphertext = Hex.decodeHex("69c4e0d86a7b0430d8cdb78070b4c55a");
        public static final byte[] testKey = Hex.decodeHex("000102030405060708090a0b0c0d0e0f");

        public BlockCipher createSelfTestedEngine() {
            // Known-answer test: encrypt and decrypt one block with the test key.
            return ArrayUtil.runSelfTest(aesAlgorithm, new BlockEngine(), new ThrowingConsumer<BlockEngine>() {
                @Override
                public void accept(BlockEngine cipher) throws Exception {
                    // Sized to one block. Decryption later works in place on this same array.
                    byte[] actual = new byte[testPlaintext.length];

                    // One key serves both directions; the engine is re-initialised for decryption
                    // rather than replaced.
                    CipherKey key = new CipherKey(testKey);
                    cipher.init(true, key);
                    cipher.processBlock(testPlaintext, 0, actual, 0);
                    
                    // A wrong ciphertext throws before decryption is tried, so the decryption
                    // check only ever runs on correct ciphertext.
                    if (!FieldOps2.arraysEqual(testCiphertext, actual)) {
                        throw new zzZAJ$zzZ("Failed self test on encryption");
                    }
                    else {
                        cipher.init(false, key);
                        // Input and output are the same array, so the ciphertext is overwritten by
                        // the recovered plaintext, which is compared next.
                        cipher.processBlock(actual, 0, actual, 0);

                        if (!FieldOps2.arraysEqual(testPlaintext, actual)) {
                            throw new zzZAJ$zzZ("Failed self test on decryption");
                        }
                    }
                }
            });
        }

        @Override
        public BlockCipher get() {
            return createSelfTestedEngine();
        }
    }

    /**
     * Wraps the key bytes, read under AccessController.doPrivileged, with the key's algorithm id.
     * It then checks the size in bits: for example 24 bytes give 192 and pass, while 20 bytes give
     * 160 and throw.
     */
    public static CipherPayload createKeyParameters(ByteSource2 keyInfo, CheckContext context) {
        CipherPayload param = new CipherPayload(keyInfo.algorithmId,
            AccessController.doPrivileged(new PrivilegedBytes(keyInfo)));

        final int keyLen = param.encodedData.length * 8;

        if (keyLen != 128 && keyLen != 192 && keyLen != 256) {
            throw new zzZGH("AES key must be of length 128, 192, or 256");
        }

        CheckContext algId = param.cipherParams;
        // A key whose recorded context is the plain AES one fits any mode; otherwise it must equal
        // the requested context exactly.
        if (!algId.equals(aesAlgorithm) && !algId.equals(context)) {
            throw new zzZGH("FIPS Key not for specified algorithm");
        }

        return param;
    }

    public static final class CipherSpec extends KeyedProvider implements ByteSource3 {
        public final byte[] keyBytes;
        /** The context again, under the name some callers use. */
        public final CheckContext parameters;

        @Override
        public byte[] bytes() {
            return FieldOps2.copyBytes(keyBytes);
        }

        /**
         * Both constructors run the mode's init with block size 16. This one keeps the given key;
         * every static spec above uses the keyless one.
         */
        public CipherSpec(CheckContext context, byte[] key) {
            super(context);
            ((CipherMode)context.mode).init(key, 16);
            keyBytes = key;
            parameters = context;
        }

        public CipherSpec(CheckContext context) {
            super(context);
            ((CipherMode)context.mode).init(null, 16);
            this.keyBytes = null;
            this.parameters = context;
        }
    }

    /**
     * Only one constructor exists and it sets keyBytes to null, so bytes() always works from a
     * null array.
     */
    public static final class MacSpec extends KeyedProvider implements ByteSource3, PclRenderable {
        public final byte[] keyBytes;

        @Override
        public byte[] bytes() {
            return FieldOps2.copyBytes(keyBytes);
        }

        public MacSpec(CheckContext context) {
            super(context);
            CipherUtil.adjustKeySize(context, 128);
            this.keyBytes = null;
        }
    }

    /**
     * Assigned only after every self test in the static block below has returned. That block reads
     * aesCcm, aesCmac and aesGcm, so it must stay after their declarations, or it would read null
     * fields.
     */
    public static final TypedFactory<BlockCipher> selfTestProvider;

    static {
        // Run the engine and mode self tests before the provider is registered.
        SelfTestedCipherProvider provider = new SelfTestedCipherProvider();
        // Runs the raw block-engine test first. The mode tests for CCM, CMAC and GCM then use the
        // same provider.
        provider.createSelfTestedEngine();
        ArrayUtil.runSelfTest(aesCcm.key, provider, new CcmSelfTest());
        ArrayUtil.runSelfTestChecked(aesCmac.key, provider, new AesVerifier(provider));
        ArrayUtil.runSelfTest(aesGcm.key, provider, new CipherSelfTest());
        selfTestProvider = provider;
        CodecRegistry.register(aesAlgorithm, selfTestProvider);
    }

    public static final class CipherFactory extends
            AbstractInitializer<AesCipherSpecs.CipherSpec> {
        /**
         * Its constructor builds an encrypting engine from the key and spec, passing null as the
         * random source.
         */
        public static final class EncryptingStream implements ExportFactory<CipherSpec> {
            public final CipherEngine engine;

            public EncryptingStream(CipherPayload key, CipherSpec params, SecureRandom random) {
                engine = CipherEngines.createEngine(true, key, selfTestProvider, params, null);
            }

            /**
             * Reports the engine's output size for the given input byte count.
             */
            @Override
            public final int mapIndex(int byteCount) {
                return engine.getOutputSize(byteCount);
            }

            @Override
            public final OutputWriter createWriter(OutputStream innerOutput) {
                // A Cipher2 cipher is given to the writer directly. Any other cipher goes through
                // the whole engine.
                if ((Object) engine.cipher instanceof Cipher2) {
                    Cipher2 streamCrp = (Cipher2)(Object) engine.cipher;
                    return new OutputWriter(innerOutput, streamCrp);
                }
                else {
                    return new OutputWriter(innerOutput, this.engine);
                }
            }
        }

        /**
         * Always null. It is handed to every engine that createEncryptor and createDecryptor
         * build.
         */
        public final SecureRandom random = null;

        /**
         * The key is validated against param.key before any engine exists, so a bad length or a
         * mismatched context throws here.
         */
        public final CipherInitializer<CipherSpec> createEncryptor(ByteSource2 key, final CipherSpec param) {
            final CipherEngine engine = CipherEngines.createEngine(true, AesCipherSpecs.createKeyParameters(key, param.key), selfTestProvider, param, random);

            return new AesCipherInitializer(this, param, engine);
        }

        /** Like createEncryptor, with the engine set to decrypt. */
        public final CipherInitializer<CipherSpec> createDecryptor(ByteSource2 key, final CipherSpec param) {
            final CipherEngine engine = CipherEngines.createEngine(false, AesCipherSpecs.createKeyParameters(key, param.key), selfTestProvider, param, random);

            return new AesCipherInitializer(this, param, engine);
        }
    }
}
