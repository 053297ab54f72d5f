package app.codec2;

/**
 * Holds only the pair of private keys, which stays null until assigned.
 */
public final class KeyHolder2
{
    public DhPublicKeyPair privateKey;
}
