/*
 * Base for 512-bit hashes; create builds a Sha512Digest by class name through ObjectFactory.
 */
package app.crypto.md5;

public abstract class Sha512Algorithm extends HashAlgorithmBase  {
    public Sha512Algorithm() {
        hashSizeBits = 512;
    }

    public static Sha512Algorithm create() {
        return (Sha512Algorithm) ObjectFactory.createInstance(Sha512Digest.class.getName());
    }
}
