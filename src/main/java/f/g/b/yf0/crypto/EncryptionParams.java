package f.g.b.yf0.crypto;

/**
 * Defines encryption parameters for PDF document.
 */
public class EncryptionParams {
    /**
     * Encryption mode.
     */
    public int mode;
    /**
     * A set of user access permissions stored as a 32-bit integer value.
     */
    public int permissions;
    /**
     * User password.
     */
    public String userKey;
    /**
     * Owner password.
     */
    public String ownerKey;
}
