/*
 * Wraps an X.509 certificate by parsing its encoded bytes as a certificate structure and handing
 * that to the key-holder superclass.
 */
package app.codec2;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class CertificateData extends AsnKeyHolder {

	public CertificateData(X509Certificate x509Certificate) throws CertificateEncodingException {
		super(CertificateStructure.getInstance(x509Certificate.getEncoded()));
	}
}
