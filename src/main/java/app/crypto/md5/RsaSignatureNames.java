/*
 * Configures an algorithm description by type name: a PKCS#1 RSA signature formatter and
 * deformatter, an RSA key provider and a SHA-1 digest. createDeformatter only delegates to the
 * parent.
 */
package app.crypto.md5;

public class RsaSignatureNames extends AlgorithmConfig {
	public RsaSignatureNames() {
		deformatterName = "System.Security.Cryptography.RSAPKCS1SignatureDeformatter";
		digestName = "System.Security.Cryptography.SHA1CryptoServiceProvider";
		formatterName = "System.Security.Cryptography.RSAPKCS1SignatureFormatter";
		keyName = "System.Security.Cryptography.RSACryptoServiceProvider";
	}

	@Override
	public CellFlags createDeformatter(AsymmetricKey key) {
		return super.createDeformatter(key);
	}
}
