package app.chart2.internal.x509;

import app.crypto.md5.AsymmetricKey;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

/**
 * An X.509 certificate read from its DER bytes, with the signing key that goes with it when one
 * was attached.
 */
public class X509Certificate2
{
    /** A distinguished name in its RFC 2253 string form. */
    public static class DistinguishedName
    {
        public String name;

        public DistinguishedName(String name)
        {
            this.name = name;
        }
    }

    public byte[] rawData;
    public X509Certificate certificate;
    public AsymmetricKey privateKey;

    public X509Certificate2(byte[] rawData)
    {
        this.rawData = rawData.clone();
        try
        {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(rawData));
        }
        catch (GeneralSecurityException ex)
        {
            throw new IllegalArgumentException("The certificate data is not a valid X.509 certificate.", ex);
        }
    }

    public final byte[] getRawCertData()
    {
        return rawData.clone();
    }

    public final DistinguishedName getIssuerName()
    {
        return new DistinguishedName(certificate.getIssuerX500Principal().getName());
    }

    /** The serial number as upper-case hexadecimal digits, most significant first. */
    public final String getSerialNumber()
    {
        return certificate.getSerialNumber().toString(16).toUpperCase(Locale.ROOT);
    }

    /** The signing key, or null when the certificate was read without one. */
    public final AsymmetricKey getPrivateKey()
    {
        return privateKey;
    }
}
