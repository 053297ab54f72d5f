package app.crypto.md5;

/**
 * SHA-256, computed by the platform digest; createDefault gives a fresh instance.
 */
public final class Sha256Digest extends HashAlgorithmBase
{
    public final DigestBuffer buffer = new DigestBuffer("SHA-256");

    public Sha256Digest()
    {
        hashSizeBits = 256;
    }

    public static Sha256Digest createDefault()
    {
        return new Sha256Digest();
    }

    @Override
    public void hashCore(byte[] data, int start, int length)
    {
        buffer.update(data, start, length);
    }

    @Override
    public byte[] produceHash()
    {
        return buffer.toBytes();
    }

    @Override
    public void finishHash()
    {
        buffer.clear();
    }
}
