package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Holds password protection data, where a key stored from an int can be read back as the hash
 * value.
 */
public class PasswordHash {
    public String password;
    public byte[] keyData;
    public byte[] verifier;
    public int spinCount = 100000;

    /**
     * Storing a key clears the password and verifier, so getHashValue then returns the stored int.
     */
    public void generateKey(int password) {
        this.keyData = ByteUtil.toBytes(password);
        this.password = null;
        this.verifier = null;
    }

    /**
     * Returns 0 whenever a password is set or no key was stored.
     */
    public int getHashValue() {
        if (this.password == null && this.keyData != null) {
            return ByteUtil.readInt(this.keyData, 0);
        } else {
            return 0;
        }
    }
}
