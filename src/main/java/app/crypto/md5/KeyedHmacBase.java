package app.crypto.md5;

/**
 * HMAC (RFC 2104) over the hash algorithm a subclass sets: the key, padded to keySize bytes, is
 * mixed in before the data (inner pad 0x36) and around the inner digest (outer pad 0x5c).
 */
public abstract class KeyedHmacBase extends HashAlgorithmBase
{
    public String hashName;
    public HashAlgorithmBase hashAlgorithm;
    /** The block size of the hash in bytes: 64, or 128 for SHA-384 and SHA-512. */
    public int keySize = 64;
    public byte[] keyValue;
    /** The output length in bits, as an HMACOutputLength element states it. */
    public int outputLength;
    public boolean started;

    /** A key longer than keySize is hashed first. */
    public void setKey(byte[] key)
    {
        keyValue = key.length > keySize ? hashAlgorithm.hashBytes(key) : key.clone();
        outputLength = hashSizeBits;
        started = false;
    }

    public byte[] getKey()
    {
        return keyValue.clone();
    }

    private byte[] pad(int value)
    {
        byte[] block = new byte[keySize];
        for (int i = 0; i < keySize; i++)
        {
            block[i] = (byte) ((i < keyValue.length ? keyValue[i] : 0) ^ value);
        }
        return block;
    }

    @Override
    public void hashCore(byte[] data, int start, int length)
    {
        if (!started)
        {
            byte[] inner = pad(0x36);
            hashAlgorithm.hashCore(inner, 0, inner.length);
            started = true;
        }
        hashAlgorithm.hashCore(data, start, length);
    }

    @Override
    public byte[] produceHash()
    {
        if (!started)
        {
            hashCore(new byte[0], 0, 0);
        }
        byte[] innerHash = hashAlgorithm.produceHash();
        hashAlgorithm.finishHash();
        byte[] outer = pad(0x5c);
        hashAlgorithm.hashCore(outer, 0, outer.length);
        hashAlgorithm.hashCore(innerHash, 0, innerHash.length);
        byte[] result = hashAlgorithm.produceHash();
        hashAlgorithm.finishHash();
        started = false;
        return result;
    }

    @Override
    public void finishHash()
    {
        hashAlgorithm.finishHash();
        started = false;
    }
}
