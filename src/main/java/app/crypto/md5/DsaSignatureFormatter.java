/*
 * Signs data with a DSA key through the HashAlgorithm hooks: init must come first and must pass a
 * DsaKey, after which hashCore returns that key's signature of the given bytes. setAlgorithmName
 * turns a ClassCastException from Sha1Algorithm2.createFromName into a "DSA requires SHA1" error.
 */
package app.crypto.md5;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicUnexpectedOperationException;

public class DsaSignatureFormatter extends HashAlgorithm {
    public DsaKey key;

    @Override
    public void init(AsymmetricKey asymmetricKey) {
        if (asymmetricKey == null) {
            throw new ArgumentNullException("key");
        }
        this.key = (DsaKey) asymmetricKey;
    }

    @Override
    public byte[] hashCore(byte[] data) {
        DsaKey key = this.key;
        if (key == null) {
            throw new CryptographicUnexpectedOperationException("missing key");
        }
        return key.sign(data);
    }

    @Override
    public void setAlgorithmName(String strName) {
        if (strName == null) {
            throw new ArgumentNullException("strName");
        }
        try {
            Sha1Algorithm2.createFromName(strName);
        } catch (ClassCastException ex) {
            throw new CryptographicUnexpectedOperationException("DSA requires SHA1");
        }
    }

}
