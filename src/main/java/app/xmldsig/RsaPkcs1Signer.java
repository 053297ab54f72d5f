package app.xmldsig;

import app.crypto.md5.AsymmetricKey;
import app.crypto.md5.CellFlags;
import app.crypto.md5.HashAlgorithm;

import java.security.GeneralSecurityException;
import java.security.Signature;

/**
 * RSA PKCS#1 v1.5 signatures over a hash computed beforehand: the hash goes into a DigestInfo
 * for its algorithm (known from its length: SHA-1, SHA-256, SHA-384 or SHA-512) and is signed or
 * checked by the platform. {@link Formatter} signs, {@link Deformatter} checks.
 */
public final class RsaPkcs1Signer
{
    private RsaPkcs1Signer()
    {
    }

    private static final byte[] SHA1_PREFIX = { 0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14 };
    private static final byte[] SHA256_PREFIX = { 0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20 };
    private static final byte[] SHA384_PREFIX = { 0x30, 0x41, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x02, 0x05, 0x00, 0x04, 0x30 };
    private static final byte[] SHA512_PREFIX = { 0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04, 0x40 };

    static byte[] digestInfo(byte[] hash)
    {
        byte[] prefix;
        switch (hash.length)
        {
            case 20: prefix = SHA1_PREFIX; break;
            case 32: prefix = SHA256_PREFIX; break;
            case 48: prefix = SHA384_PREFIX; break;
            case 64: prefix = SHA512_PREFIX; break;
            default: throw new IllegalArgumentException("Unsupported hash length: " + hash.length);
        }
        byte[] info = new byte[prefix.length + hash.length];
        System.arraycopy(prefix, 0, info, 0, prefix.length);
        System.arraycopy(hash, 0, info, prefix.length, hash.length);
        return info;
    }

    static RsaPlatformKey toPlatformKey(AsymmetricKey key)
    {
        if (!(key instanceof RsaPlatformKey))
        {
            throw new IllegalArgumentException("Specified key is not an RSA key");
        }
        return (RsaPlatformKey) key;
    }

    /** Signs a hash with the private key. */
    public static class Formatter extends HashAlgorithm
    {
        public RsaPlatformKey key;
        public String algorithmName;

        @Override
        public void init(AsymmetricKey key)
        {
            this.key = toPlatformKey(key);
        }

        @Override
        public void setAlgorithmName(String algorithmName)
        {
            this.algorithmName = algorithmName;
        }

        @Override
        public byte[] hashCore(byte[] hash)
        {
            if (key == null || key.privateKey == null)
            {
                throw new IllegalStateException("The key has no private part to sign with.");
            }
            try
            {
                Signature signature = Signature.getInstance("NONEwithRSA");
                signature.initSign(key.privateKey);
                signature.update(digestInfo(hash));
                return signature.sign();
            }
            catch (GeneralSecurityException ex)
            {
                throw new IllegalStateException("The hash could not be signed: " + ex.getMessage(), ex);
            }
        }
    }

    /** Checks a signature over a hash with the public key. */
    public static class Deformatter extends CellFlags
    {
        public RsaPlatformKey key;
        public String algorithmName;

        @Override
        public void setKey(AsymmetricKey key)
        {
            this.key = toPlatformKey(key);
        }

        @Override
        public void setHashAlgorithm(String name)
        {
            algorithmName = name;
        }

        @Override
        public boolean verifySignature(byte[] rgbHash, byte[] rgbSignature)
        {
            if (key == null || key.publicKey == null)
            {
                throw new IllegalStateException("The key has no public part to check with.");
            }
            try
            {
                Signature signature = Signature.getInstance("NONEwithRSA");
                signature.initVerify(key.publicKey);
                signature.update(digestInfo(rgbHash));
                return signature.verify(rgbSignature);
            }
            catch (java.security.SignatureException ex)
            {
                return false;
            }
            catch (GeneralSecurityException ex)
            {
                throw new IllegalStateException("The signature could not be checked: " + ex.getMessage(), ex);
            }
        }
    }
}
