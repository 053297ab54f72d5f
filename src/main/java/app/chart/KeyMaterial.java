/*
 * Holds a key and IV pair plus an encrypted flag. The constructor keeps the given array
 * references.
 */
package app.chart;

public class KeyMaterial {
    public boolean encrypted;
    public byte[] key;
    public byte[] iv;

    public KeyMaterial() {
    }

    public KeyMaterial(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}
