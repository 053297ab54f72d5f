/*
 * Each get builds a new CipherMac over a fresh cipher, with a MAC size of block size times 8 bits.
 */
package app.codec2;

public final class PageBufferFactory extends TypedFactory {
    @Override public final Object get() {
        final BlockCipher cipher = AesCipherSpecs.selfTestProvider.create();
        return new CipherMac(cipher, cipher.getBlockSize() * 8);
    }
}
