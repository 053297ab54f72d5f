/*
 * Produces an RSA signature over a precomputed hash. The constructor stores the key through init,
 * setAlgorithmName picks the hash algorithm, and hashCore checks key, algorithm and hash before
 * passing all three to ElementBox.sign.
 */
package app.office.util;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicUnexpectedOperationException;

import app.crypto.md5.AsymmetricKey;
import app.crypto.md5.HashAlgorithm;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.RsaKey;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;

public class RsaDigestSigner extends HashAlgorithm {
    public static final AttributeNames md5Sha1Id = new AttributeNames("MD5SHA1");
    public HashAlgorithmBase hashAlgorithm;
    public RsaKey key;

    public RsaDigestSigner(AsymmetricKey key) {
        init(key);
    }

    @Override
    public void init(AsymmetricKey key) {
        // Any key that is not an RsaKey is rejected, so key is non-null after a successful init.
        if (!ObjectConverter.isInstanceOfType(key, RsaKey.class))
            throw new ArgumentException("Specfied key is not an RSA key");

        this.key = ObjectConverter.castOrNull(key, RsaKey.class);
    }

    @Override
    public void setAlgorithmName(String algorithm) {
        // When compare returns 0 for the MD5SHA1 name, BlendFactors is used; any other name goes
        // to HashAlgorithmBase.createByName.
        hashAlgorithm = md5Sha1Id.compare(algorithm) != 0 ? HashAlgorithmBase.createByName(algorithm) : new BlendFactors();
    }

    @Override
    public byte[] hashCore(byte[] rgbHash) {
        // setAlgorithmName must be called before signing; the checks run in order key, algorithm,
        // hash.
        if (key == null) throw new CryptographicUnexpectedOperationException("The key is a null reference");

        if (hashAlgorithm == null)
            throw new CryptographicUnexpectedOperationException("The hash algorithm is a null reference.");

        if (rgbHash == null) throw new ArgumentNullException("The rgbHash parameter is a null reference.");

        return ElementBox.sign(key, hashAlgorithm, rgbHash);
    }
}
