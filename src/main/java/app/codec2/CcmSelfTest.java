/*
 * Runs a known-answer test of CCM over a block cipher from the supplied provider. It encrypts a
 * fixed 4-byte message under a 128-bit key, a 7-byte nonce and 8 bytes of associated data, then
 * decrypts the result with a fresh engine. Both directions must reproduce the expected bytes and
 * the expected 4-byte tag, or an exception is thrown.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

/**
 * Known-answer self test for the CCM mode.
 */
public final class CcmSelfTest extends ThrowingConsumer<Object> {
    @Override
    public final void accept(Object value) throws Exception {
        AesCipherSpecs.SelfTestedCipherProvider testEngineProvider = (AesCipherSpecs.SelfTestedCipherProvider) value;

        byte[] K = Hex.decodeHex("404142434445464748494a4b4c4d4e4f");
        byte[] N = Hex.decodeHex("10111213141516");
        byte[] A = Hex.decodeHex("0001020304050607");

        byte[] P = Hex.decodeHex("20212223");
        byte[] expectedCipherText = Hex.decodeHex("7162015b4dac255d");
        byte[] expectedMac = Hex.decodeHex("6084341b");

        BlockCipher engine = testEngineProvider.createSelfTestedEngine();

        CcmEngine cipher = new CcmEngine(engine);

        // The 4 expected tag bytes give a MAC size of 32 bits for both parameter sets.
        int macBits = expectedMac.length * 8;
        CipherKey key = new CipherKey(K);
        cipher.init(true, new KeyParams(key, macBits, N, A));

        // Sized to 8 bytes: the 4 ciphertext bytes followed by the 4 tag bytes.
        byte[] output = new byte[expectedCipherText.length];
        cipher.processBytes(P, 0, P.length, output);

        cipher.doFinal(output, 0);

        if (!FieldOps2.equalBytes(expectedCipherText, output)) {
            throw new zzZAJ$zzZ("Encrypted stream fails to match in self test");
        }

        // The tag is read from the engine's own buffer and trimmed to macLength.
        byte[] mac = new byte[cipher.macLength];
        System.arraycopy(cipher.macBuffer, 0, mac, 0, cipher.macLength);

        if (!FieldOps2.equalBytes(expectedMac, mac)) {
            throw new zzZAJ$zzZ("MAC fails to match in self test encrypt");
        }

        // A new engine over the same block cipher starts decryption from a clean state.
        cipher = new CcmEngine(engine);
        cipher.init(false, new KeyParams(key, macBits, N, A));

        byte[] plainText = new byte[expectedCipherText.length];
        cipher.processBytes(output, 0, output.length, plainText);

        // doFinal returns how many plaintext bytes it produced, and only that many are kept for
        // the comparison.
        int len = (0 + cipher.doFinal(plainText, 0));
        output = new byte[len];
        System.arraycopy(plainText, 0, output, 0, output.length);

        if (!FieldOps2.equalBytes(P, output)) {
            throw new zzZAJ$zzZ("Decrypted stream fails to match in self test");
        }

        mac = new byte[cipher.macLength];
        System.arraycopy(cipher.macBuffer, 0, mac, 0, cipher.macLength);

        if (!FieldOps2.equalBytes(expectedMac, mac)) {
            throw new zzZAJ$zzZ("MAC fails to match in self test");
        }
    }
}
