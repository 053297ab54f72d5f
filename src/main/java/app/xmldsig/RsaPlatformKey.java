package app.xmldsig;

import app.crypto.md5.RsaKey;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

/**
 * An RSA key held by the platform's security provider: a private key signs, a public key checks.
 */
public class RsaPlatformKey extends RsaKey
{
    public PrivateKey privateKey;
    public PublicKey publicKey;

    public RsaPlatformKey(PrivateKey privateKey, PublicKey publicKey)
    {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        java.security.Key key = (privateKey != null) ? privateKey : publicKey;
        if (key instanceof RSAKey)
        {
            keySize = ((RSAKey) key).getModulus().bitLength();
        }
    }

    @Override
    public void dispose(boolean disposing)
    {
        privateKey = null;
        publicKey = null;
    }
}
