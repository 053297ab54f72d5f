package app.crypto.md5;

/**
 * SHA-256, computed by the platform digest; createDefault gives a fresh instance.
 */
public final class Sha256Digest extends DigestHash
{
    public Sha256Digest()
    {
        super("SHA-256");
    }

    public static Sha256Digest createDefault()
    {
        return new Sha256Digest();
    }
}
