/*
 * Sets up a symmetric algorithm with 128-bit blocks and 128-, 192- or 256-bit keys, fills a random
 * key and IV on construction, and hands out RijndaelTransform objects for encryption or
 * decryption. Both factory methods check the key length against the legal key sizes and the IV
 * against a fixed 128-bit size before building a transform. Each transform receives the
 * algorithm's current mode and padding.
 */
package app.crypto.cipher;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicException;

import app.crypto.md5.CryptoTransform;
import app.crypto.md5.KeySizes;
import app.crypto.md5.SymmetricAlgorithm;

import java.security.SecureRandom;
import java.util.Random;

public class RijndaelAlgorithm extends SymmetricAlgorithm {
    /**
     * Хранит список поддерживаемых размеров блоков.
     */
    public static final KeySizes[] legalBlockSizes2 = {new KeySizes(128, 128, 0)};
    /**
     * Хранит список поддерживаемых размеров ключей.
     */
    public static final KeySizes[] legalKeySizes2 = {new KeySizes(128, 256, 64)};

    /**
     * Block and key sizes start at the minimum of each range, so a fresh instance holds a 16-byte
     * key and a 16-byte IV. generateKey and generateIV read these sizes, so the sizes must be set
     * before those calls.
     */
    public RijndaelAlgorithm() {
        legalBlockSizes = legalBlockSizes2;
        legalKeySizes = legalKeySizes2;
        blockSize = legalBlockSizes[0].minSize;
        keySize = legalKeySizes[0].minSize;
        flags = 8;

        // Mode 1 makes the transform chain each block to the previous ciphertext through the IV.
        // Padding 2 fills the final block with bytes equal to the pad length.
        mode = 1;
        padding = 2;
        generateKey();
        generateIV();
    }

    @Override
    public CryptoTransform createEncryptorCore(byte[] rgbKey, byte[] rgbIV) {
        validateKey(rgbKey);
        validateIv(rgbIV);

        return new RijndaelTransform(rgbKey, rgbIV, mode, padding, true);
    }

    @Override
    public void generateKey() {
        key = new byte[keySize / 8];

        Random r = new SecureRandom();
        if (key == null) {
            throw new ArgumentNullException("data");
        }
        r.nextBytes(key);
    }

    @Override
    public CryptoTransform createDecryptorCore(byte[] rgbKey, byte[] rgbIV) {
        validateKey(rgbKey);
        validateIv(rgbIV);

        return new RijndaelTransform(rgbKey, rgbIV, mode, padding, false);
    }

    @Override
    public void generateIV() {
        iv = new byte[blockSize / 8];

        Random r = new SecureRandom();
        if (iv == null) {
            throw new ArgumentNullException("data");
        }
        r.nextBytes(iv);
    }

    public final void validateKey(byte[] rgbKey) {
        if (rgbKey == null) {
            throw new ArgumentNullException("rgbKey", "The value cannot be undefined.");
        }
        // Example: a 24-byte key gives 192 bits, which lies in the 128 to 256 range at step 64 and
        // passes. A 20-byte key gives 160 bits and is rejected.
        int size = rgbKey.length * 8;
        if (!KeySizes.isLegalSize(legalKeySizes, size)) {
            throw new ArgumentException("The key has an invalid size for this algorithm.", "rgbKey");
        }
    }

    /**
     * Mode 2 works without an initialization vector; other modes need a 128-bit one.
     */
    public final void validateIv(byte[] rgbIV) {
        if (mode == 2) {
            return;
        }
        if (rgbIV == null) {
            throw new CryptographicException("The specified encryption mode requires the use of an initialization vector (IV).");
        }
        int c_ivSize = 128;
        if (rgbIV.length * 8 != c_ivSize) {
            throw new ArgumentException("The specified initialization vector (IV) does not match the block size for this algorithm.", "rgbIV");
        }
    }
}
