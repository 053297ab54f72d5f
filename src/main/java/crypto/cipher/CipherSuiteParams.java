/*
 * Holds a major and minor version byte, either given directly or with the major derived from the
 * minor.
 */
package crypto.cipher;

public class CipherSuiteParams {
    public byte majorVersion;
    public byte minorVersion;


    /**
     * Minor values 0, 0x5a and 0x64 get major version 1; any other, such as 3, gets 2.
     */
    public CipherSuiteParams(byte minorVersion) {
        if ((minorVersion == 0) || (minorVersion == 0x5a) || (minorVersion == 0x64)) {
            majorVersion = 1;

            this.minorVersion = minorVersion;
        } else {
            majorVersion = 2;
            this.minorVersion = minorVersion;
        }
    }

    public CipherSuiteParams(byte major, byte minor) {
        majorVersion = major;
        minorVersion = minor;
    }
}
