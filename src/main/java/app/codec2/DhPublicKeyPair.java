package app.codec2;

/**
 * The two private keys of a unified Diffie-Hellman agreement: the static key and the ephemeral
 * key.
 */
public final class DhPublicKeyPair {
    public final IntegerKeyParameter staticKey;
    public final IntegerKeyParameter ephemeralKey;

    public DhPublicKeyPair(IntegerKeyParameter staticKey, IntegerKeyParameter ephemeralKey) {
        this.staticKey = staticKey;
        this.ephemeralKey = ephemeralKey;
    }
}
