package app.crypto.md5;

/**
 * Base of the public-key algorithms (RSA, DSA): the key size, which must be one of legalKeySizes.
 */
public abstract class AsymmetricKey
{
    public int keySize;
    public KeySizes[] legalKeySizes;

    public int getKeySize()
    {
        return keySize;
    }

    public void setKeySize(int value)
    {
        if (!KeySizes.isLegalKeySize(legalKeySizes, value))
        {
            throw new com.aspose.slides.exceptions.CryptographicException("Illegal key size.");
        }
        keySize = value;
    }

    public KeySizes[] getLegalKeySizes()
    {
        return legalKeySizes;
    }

    public void dispose()
    {
        dispose(true);
    }

    /** Releases the key material; subclasses holding any override it. */
    public void dispose(boolean disposing)
    {
    }
}
