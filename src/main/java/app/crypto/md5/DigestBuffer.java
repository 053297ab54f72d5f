package app.crypto.md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Running digest state (SHA-1 by default) behind DigestAdapter and DigestHash: takes input, yields the 20-byte digest and starts over.
 */
public final class DigestBuffer
{
    private final MessageDigest digest;

    public DigestBuffer()
    {
        this("SHA-1");
    }

    /** A buffer for the named Java digest, e.g. "MD5" or "SHA-256". */
    public DigestBuffer(String algorithm)
    {
        try
        {
            digest = MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data, int start, int length)
    {
        digest.update(data, start, length);
    }

    public int getLength()
    {
        return digest.getDigestLength();
    }

    public void clear()
    {
        digest.reset();
    }

    public byte[] toBytes()
    {
        return digest.digest();
    }
}
