/*
 * Supplies a new cipher-based MAC over the self-test cipher, with a MAC size of the block size in
 * bits; an 8-byte block gives 64.
 */
package app.codec2;

public final class DefaultKeyFactory extends TypedFactory<Object> {
    @Override
    public final Object get() {
        BlockCipher cipher = TripleDesConfig.selfTestFactory.create();
        return new CipherMac(cipher, cipher.getBlockSize() * 8);
    }
}
