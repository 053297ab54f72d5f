/*
 * Computes an HMAC over a supplied digest with a 64-byte block. The constructor and changeKey set
 * the key, initPads derives the two pads, and hashBlock feeds data after the inner pad. hashFinal
 * hashes the inner result under the outer pad. innerPadDone records whether the inner pad has
 * entered the digest for the current message; it blocks key changes and is cleared by finishHash.
 */
package app.office.util;

import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.MacBase;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class HmacHash extends MacBase {
    public HashAlgorithmBase digest;
    public byte[] innerPad;
    public byte[] outerPad;
    public boolean innerPadDone;

    public HmacHash(HashAlgorithmBase digest, byte[] key) {
        this.digest = digest;
        hashSizeBits = digest.hashSizeBits;
        // Keys longer than the 64-byte block are replaced by their digest; shorter keys are later
        // extended by initPads.
        if (key.length > 64) {
            keyValue = digest.hashBytes(key);
        } else {
            Object copy = SystemArray.wrap(key).cloneArray();
            keyValue = ObjectConverter.coerceToType(copy, byte[].class);
        }

        // Resets the digest and builds the pads, so hashBlock can be called right away.
        finishHash();
    }

    // Inner (0x36) and outer (0x5c) pads over the key, filled up to the 64-byte block.
    private void initPads() {
        byte blockSize = 64;
        this.innerPad = new byte[blockSize];
        this.outerPad = new byte[blockSize];

        int i;
        for (i = 0; i < keyValue.length; ++i) {
            // Each key byte is XORed with both pad values, for example key byte 0x01 gives 0x37 in
            // innerPad and 0x5d in outerPad.
            innerPad[i] = ObjectConverter.toByte(ObjectConverter.toInt32(keyValue[i], 6) ^ 54, 9);
            this.outerPad[i] = ObjectConverter.toByte(ObjectConverter.toInt32(keyValue[i], 6) ^ 92, 9);
        }

        // Positions past the key get the bare pad values, as if the key were extended with zero
        // bytes.
        for (i = keyValue.length; i < blockSize; ++i) {
            innerPad[i] = 54;
            this.outerPad[i] = 92;
        }

    }

    @Override
    public void hashBlock(byte[] rgb, int ib, int cb) {
        // The inner pad goes into the digest once per message, before the first data block.
        if (!innerPadDone) {
            digest.TransformBlock(innerPad, 0, innerPad.length, innerPad, 0);
            innerPadDone = true;
        }

        digest.TransformBlock(rgb, ib, cb, rgb, ib);
    }

    @Override
    public void finishHash() {
        digest.finishHash();
        initPads();
        innerPadDone = false;
    }

    @Override
    public byte[] hashFinal() {
        if (!innerPadDone) {
            digest.TransformBlock(innerPad, 0, innerPad.length, innerPad, 0);
            innerPadDone = true;
        }

        // Finishes the inner hash of innerPad followed by the data, then restarts the digest and
        // hashes outerPad followed by that inner hash.
        digest.TransformFinalBlock(new byte[0], 0, 0);
        byte[] innerHash = digest.getHashValue();
        digest.finishHash();
        digest.TransformBlock(outerPad, 0, outerPad.length, outerPad, 0);
        digest.TransformFinalBlock(innerHash, 0, innerHash.length);
        finishHash();
        return digest.getHashValue();
    }

    @Override
    public void changeKey(byte[] rgb) {
        // Once data has been fed, the pads of the running message must stay fixed, so a key change
        // is refused.
        if (innerPadDone) {
            throw new com.aspose.slides.exceptions.Exception("Cannot change key during hash operation.");
        } else {
            if (rgb.length > 64) {
                keyValue = digest.hashBytes(rgb);
            } else {
                Object copy = SystemArray.wrap(rgb).cloneArray();
                keyValue = ObjectConverter.coerceToType(copy, byte[].class);
            }

            initPads();
        }
    }
}
