package app.crypto.md5;

/**
 * Checks a signature over a hash with a public key: the key and the hash algorithm are set first.
 */
public abstract class CellFlags
{
    public abstract void setKey(AsymmetricKey key);

    public abstract void setHashAlgorithm(String name);

    public abstract boolean verifySignature(byte[] rgbHash, byte[] rgbSignature);

    public boolean verify(byte[] rgbHash, byte[] rgbSignature)
    {
        return verifySignature(rgbHash, rgbSignature);
    }
}
