/*
 * Abstract hash base fixed at 160 bits. Its factory methods build an instance by class name, with
 * DigestAdapter as the default.
 */
package app.crypto.md5;

public abstract class Sha1Algorithm2 extends HashAlgorithmBase {

	public static Sha1Algorithm2 createDefault() {
		return createFromName(DigestAdapter.class.getName());
	}

	public static Sha1Algorithm2 createFromName(String algName) {
		Object o = ObjectFactory.create(algName);
		return (Sha1Algorithm2) o;
	}

	public Sha1Algorithm2() {
		hashSizeBits = 160;
	}

}
