package app.codec2;

/**
 * Holds only a private key, which stays null until assigned.
 */
public final class KeyHolder2
{
    public PrivateKeyInfo privateKey;
}
