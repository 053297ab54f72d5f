/*
 * Base for hash implementations with a 160-bit output.
 */
package app.crypto.md5;

public abstract class Sha1Algorithm extends HashAlgorithmBase {
    public Sha1Algorithm() {
        hashSizeBits = 160;
    }
}
