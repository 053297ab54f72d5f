package app.xmldsig;

import app.crypto.md5.AlgorithmConfig;
import app.crypto.md5.AsymmetricKey;
import app.crypto.md5.CellFlags;
import app.crypto.md5.DigestHash;
import app.crypto.md5.HashAlgorithm;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.RsaKey;
import app.crypto.md5.Sha1Algorithm2;
import app.crypto.md5.Sha256Digest;
import app.crypto.md5.Sha512Algorithm;

/**
 * The algorithm objects of XML signature method URIs: the RSA PKCS#1 v1.5 methods with SHA-1,
 * SHA-256, SHA-384 and SHA-512. A URI it does not know, or an object not of the asked type,
 * gives null.
 */
public final class SignatureAlgorithmFactory
{
    private SignatureAlgorithmFactory()
    {
    }

    /** Digest, signer and checker of one RSA signature method. */
    public static class RsaSignatureConfig extends AlgorithmConfig
    {
        public final int digestBits;

        public RsaSignatureConfig(int digestBits)
        {
            this.digestBits = digestBits;
            digestName = "SHA" + digestBits;
            formatterName = RsaPkcs1Signer.Formatter.class.getName();
            deformatterName = RsaPkcs1Signer.Deformatter.class.getName();
            keyName = RsaKey.class.getName();
        }

        @Override
        public HashAlgorithmBase createDigest()
        {
            switch (digestBits)
            {
                case 256: return Sha256Digest.createDefault();
                case 384: return DigestHash.forName("SHA384");
                case 512: return Sha512Algorithm.create();
                default: return Sha1Algorithm2.createDefault();
            }
        }

        @Override
        public HashAlgorithm createFormatter(AsymmetricKey key)
        {
            RsaPkcs1Signer.Formatter formatter = new RsaPkcs1Signer.Formatter();
            formatter.setKey(key);
            return formatter;
        }

        @Override
        public CellFlags createDeformatter(AsymmetricKey key)
        {
            RsaPkcs1Signer.Deformatter deformatter = new RsaPkcs1Signer.Deformatter();
            deformatter.setKey(key);
            return deformatter;
        }
    }

    public static <T> T createFromName(Class<T> type, String uri)
    {
        Object created;
        if ("http://www.w3.org/2000/09/xmldsig#rsa-sha1".equals(uri))
        {
            created = new RsaSignatureConfig(1);
        }
        else if ("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256".equals(uri))
        {
            created = new RsaSignatureConfig(256);
        }
        else if ("http://www.w3.org/2001/04/xmldsig-more#rsa-sha384".equals(uri))
        {
            created = new RsaSignatureConfig(384);
        }
        else if ("http://www.w3.org/2001/04/xmldsig-more#rsa-sha512".equals(uri))
        {
            created = new RsaSignatureConfig(512);
        }
        else
        {
            created = null;
        }
        return type.isInstance(created) ? type.cast(created) : null;
    }
}
