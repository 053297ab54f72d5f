package app.crypto.md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Running SHA-1 state behind DigestAdapter: takes input, yields the 20-byte digest and starts over.
 */
public final class DigestBuffer
{
    private final MessageDigest digest;

    public DigestBuffer()
    {
        try
        {
            digest = MessageDigest.getInstance("SHA-1");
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

    public void clear()
    {
        digest.reset();
    }

    public byte[] toBytes()
    {
        return digest.digest();
    }
}
