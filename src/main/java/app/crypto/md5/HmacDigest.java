package app.crypto.md5;

/**
 * HMAC-SHA1 with the given key (20-byte output), as the password-based key derivation uses it.
 */
public class HmacDigest extends KeyedHmacBase
{
    public HmacDigest(byte[] key)
    {
        hashName = "SHA1";
        hashAlgorithm = HashAlgorithmBase.createByName("SHA1");
        hashSizeBits = 160;
        setKey(key);
    }
}
