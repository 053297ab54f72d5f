/*
 * Runs a known-answer self test that wraps a secret with the test RSA public key and unwraps it
 * with the matching private key. A scripted random source supplies fixed bytes, so both the chosen
 * message and the wrapped result can be compared with stored values. Either an RSA path or an
 * OAEP-wrapped path builds the message and the cipher. The wrapped bytes are then checked,
 * decrypted, padded to the modulus length and compared with both the expected secret and the
 * original message. Any mismatch throws zzZAJ$zzZ.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zzZ5W;
import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZFK;
import com.aspose.words.internal.zzZGG;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Self test of secret wrapping and unwrapping with the test key.
 */
public final class SecretWrapper extends CheckBase {
    public final ChartContext.KeySpec keyPairSpec;

    public SecretWrapper(CheckContext gd, ChartContext.KeySpec keySpec) {
        super(gd);
        this.keyPairSpec = keySpec; 
    }

    @Override
    public final void selfTest() throws Exception { 

        byte[] randomData = Hex.decodeHex("ce4cf74c1caef7e0455f4210e13fde6847f56c939aedfed9d24c2e6a7c661c461b436ade0a9afd6457be92af33c2626b319e060e9435612215099f9369aaca72351dad4dc14a4c418dbe7fd3b273e91d45fa615c15be8d5e0b97b6aca713cbc549ed4ef2d82f5f8e03b0d0d95d6ce7c7695f8bba938746eff19b70d2c2d56fab");
        byte[] expectedSecret = Hex.decodeHex("697140a15ddcb8dc01b7f97d95e5f856af489d7bafad27784c1c6055b8536664ae89b8f4d8a27ce287e0688d6a32c2a9fb3aec99b8c712f849f18f9779c9dbdaaf8befaad1366c52ae679bf8b02a0d03ecef921dbff5218f2181b70ba77383f98451e7de5daa0943dcf9c8c9f54c5766099e67af83e48d5eb6ab7285a89b265acfc8c2642030d45dfbd93c6d93b32607fc537cd3cd5e9377e43269e9f1892d958406d8d1faae93bcf3371dfdfba7a31d739d6e0eecc13d9d92b0acfbd2493bb9c1008af767873c06c5a348abffe9f7870b8bcd8e1ee7c4ada931a5f3a3e4b88f7656470192cee1afc43b1e1410069d67d29aa772c2196e17d0e56a995e00fd9b");

        // the test random source yields the expected secret
        ChartContext.WrapParameters wrapParameters = new ChartContext.WrapParameters(
                new RsaKeyParams(false, ChartContext.TEST_MODULUS, ChartContext.TEST_PUBLIC_EXPONENT),
                new ChartContext.KeyProvider(ChartContext.RSA),
                new TestRandom(new TestRandom.IntegerSource(expectedSecret, (byte) 0), new TestRandom.ByteSource(randomData)));

        // The same cipher object is used directly on the RSA path and is wrapped by EngineWrapper
        // on the other path.
        AsymmetricCipher keyWrapper = this.keyPairSpec.createCipher();
        KeyedProvider wrapSpec = wrapParameters.spec;
        byte[] bytesMsg;
        if (wrapSpec.algorithm == ChartContext.RSA) {
            // The message length is the modulus size in whole bytes: a 2048-bit modulus gives
            // (2048 + 7) / 8 = 256, and a 2047-bit one also gives 256.
            int byteLength = (wrapParameters.key.modulus.bitLength() + 7) / 8;
            BigInteger margin = ChartContext.WrapParameters.MARGIN;
            // The message is a number drawn from the scripted random between MARGIN and modulus
            // minus MARGIN, written as exactly byteLength bytes.
            bytesMsg = BigIntUtil.toFixedBytes(byteLength,
                    BigIntUtil.randomInRange(margin, wrapParameters.key.modulus.subtract(margin), wrapParameters.random));

            keyWrapper.init(true, new ParametersWithRandom(wrapParameters.key, wrapParameters.random));
        } else {
            ChartContext.ExpectedProps pAedhcSvdpWrapper = (ChartContext.ExpectedProps) wrapSpec;
            ChartContext.OaepParameters oaep = pAedhcSvdpWrapper.parameters;
            EngineWrapper aedhcKeyWrapper =
                    new EngineWrapper(keyWrapper, DigestFactory.create(oaep.digest), DigestFactory.create(oaep.mgfDigest), oaep.encodingParams);
            aedhcKeyWrapper.init(true, new ParametersWithRandom(wrapParameters.key, wrapParameters.random));

            // Sizes round bits up to bytes: keyBits 128 and macKeyBits 256 give 16 + 32 = 48
            // bytes, which must not exceed the wrapper's input block size.
            int cekSize = (pAedhcSvdpWrapper.keyBits + 7) / 8;
            int totalSize = (pAedhcSvdpWrapper.macKeyBits + 7) / 8 + cekSize;
            if (totalSize > aedhcKeyWrapper.getInputBlockSize()) {
                throw new IllegalArgumentException("Key material size too large for cipher");
            }
            bytesMsg = new byte[totalSize];
            wrapParameters.random.nextBytes(bytesMsg);
            // From here on the wrapper, not the bare cipher, does the encryption.
            keyWrapper = aedhcKeyWrapper;
        }

        byte[] secretCopy;
        byte[] wrappedCopy;
        try {        
            byte[] dataEncr = keyWrapper.processBlock(bytesMsg, 0, bytesMsg.length);
            // The secret and the wrapped bytes are copied only after processBlock succeeds; a
            // failure leaves neither assigned and is rethrown with its message prefixed.
            secretCopy = FieldOps2.copyOf(bytesMsg);
            wrappedCopy = FieldOps2.copyOf(dataEncr);
        } catch (Exception exception) {
            throw new zzZFK(Calculations.appendExceptionMessage(exception, new StringBuilder("Unable to wrap secret: ")), exception);
        }  

        byte[] encrypted = FieldOps2.copyOf(wrappedCopy);

        // The wrapped output must match this stored known answer byte for byte.
        if (!FieldOps2.areEqual(Hex.decodeHex("2dc23f549cedbc83b5efa8c0c666010ea8d59d8c860a473f6f32347b53a7a62b47a63b3f306f03b648aec8defa00414d3a24f422384decd3f147967789f5e7e79a927ec59398f3397d3e930489adbd3f213cebfc29715771f30f38335c4ac6dc8632e0be5649a881d551f9a883925be2f5aed67a09ea8257ca832f9240fc345d64b9d3d0522f533fd2f230803516f359376bdd1df899d8fa793cacae1d84c68a974fa554e88e8d182496c502babf4306c055c05b4f6ff4c9af8b74d20bc564bb9b238b9d16309ed20bc290b615d0cfab69dbf49d594fe256e44ad29025c0d811a63e1fe361ea3d106461069d00981a9c013aded45277ef19e1dba7d18a2249b9"), encrypted)) {
            throw new zzZAJ$zzZ("Self test SVE encryption KAT failed.");
        }

        RsaKeyParams testKey = ChartContext.TEST_PRIVATE_KEY;
        RsaPrivateKey privateKey = new RsaPrivateKey(ChartContext.RSA, testKey.modulus, testKey.exponent);
        KeyedProvider unwrapSpec = new ChartContext.KeyProvider(ChartContext.RSA);
        SecureRandom random = SecureRandomUtility.random;
        // The private key must be permitted for encryption and decryption; otherwise the test
        // stops before any unwrapping.
        if (!privateKey.canBeUsedFor(RsaKeyUsage.Usage.ENCRYPT_OR_DECRYPT)) {
            throw new zzZGH("Attempt to encrypt/decrypt with RSA modulus already used for sign/verify.");
        }
        AsymmetricKeyParams unwrapKey = ChartContext.TEST_PRIVATE_KEY;

        AsymmetricCipher keyUnwrapper = this.keyPairSpec.createCipher();
        int length = encrypted.length;
        // A non-RSA spec adds OAEP decoding with the digests and encoding parameters that the spec
        // names.
        if (unwrapSpec.algorithm != ChartContext.RSA) {        
            ChartContext.OaepParameters oaep = ((ChartContext.ExpectedProps) unwrapSpec).parameters;
            keyUnwrapper =
                    new EngineWrapper(keyUnwrapper, DigestFactory.create(oaep.digest), DigestFactory.create(oaep.mgfDigest), oaep.encodingParams);
        }

        // Decryption uses the test private key with the shared SecureRandom from
        // SecureRandomUtility rather than the scripted source.
        keyUnwrapper.init(false, new ParametersWithRandom(unwrapKey, random));
        byte[] decryptedCopy;
        try {

            byte[] tempDecryptedMessage = keyUnwrapper.processBlock(encrypted, 0, length);
            if (unwrapSpec.algorithm == ChartContext.RSA) {            
                RsaUtil.validate(privateKey);
                int byteLength = (privateKey.modulus.bitLength() + 7) / 8;            
                // A shorter result is right-aligned into a modulus-sized array. With a 256-byte
                // modulus, 255 decrypted bytes land at offsets 1 to 255 with a zero in front, and
                // the old array is zeroed.
                if (tempDecryptedMessage.length < byteLength) {
                    // left-pad the result to the modulus length
                    byte[] paddedMsg = new byte[byteLength];
                    System.arraycopy(tempDecryptedMessage, 0, paddedMsg, byteLength - tempDecryptedMessage.length, tempDecryptedMessage.length);                    
                    for (int j = 0; j < tempDecryptedMessage.length; j++) {
                        tempDecryptedMessage[j] = 0;
                    }
                    tempDecryptedMessage = paddedMsg;
                }
            }

            // copy of the wrapped input
            int end = length + 0;
            int copyLength = end + 0;
            if (copyLength < 0) {
                StringBuffer buffer = new StringBuffer(0).append(" > ").append(end);
                throw new IllegalArgumentException(buffer.toString());
            }
            byte[] inputCopy = new byte[copyLength];
            if (encrypted.length - 0 < copyLength) {
                System.arraycopy(encrypted, 0, inputCopy, 0, encrypted.length - 0);
            } else {
                System.arraycopy(encrypted, 0, inputCopy, 0, copyLength);
            }
            decryptedCopy = FieldOps2.copyOf(tempDecryptedMessage);
            FieldOps2.copyOf(inputCopy);
        } catch (zzZ5W te) {
            throw new zzZGG("Unable to extract secret: " + te.getMessage(), te);
        }  

        byte[] bytesMessage3 = FieldOps2.copyOf(decryptedCopy);
        // The decrypted secret is checked first against the expected value and then against the
        // message that was wrapped, so both the decryption and the round trip are tested.
        if (!FieldOps2.areEqual(expectedSecret, bytesMessage3)) {
            throw new zzZAJ$zzZ("Self test SVE decryption KAT failed.");
        }
        if (!FieldOps2.areEqual(FieldOps2.copyOf(secretCopy), bytesMessage3)) {
            throw new zzZAJ$zzZ("Self test SVE failed.");
        }    
    }
}
