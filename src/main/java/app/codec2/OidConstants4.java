/*
 * Interface constants holding object identifiers. cryptoOid is the last identifier that
 * initCryptoOid builds, and initFlag always returns true, so initDone is true once the interface
 * is initialized.
 */
package app.codec2;

public interface OidConstants4 {

    public static final ObjectIdentifier tsOid = new ObjectIdentifier("1.2.410.200004.1.4");
    
    public static final ObjectIdentifier cryptoOid = initCryptoOid();

    static ObjectIdentifier initCryptoOid() {
        new ObjectIdentifier("1.2.410.200004.1.7");
        new ObjectIdentifier("1.2.410.200004.1.15");
        return new ObjectIdentifier("1.2.410.200004.7.1.1.1");
    }

    public static final boolean initDone = initFlag();

    static boolean initFlag() {
        new ObjectIdentifier("1.2.840.113549.1.9.16.0.24");
        return true;
    }
}
