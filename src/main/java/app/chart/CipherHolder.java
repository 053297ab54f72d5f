/*
 * Wraps a JCE Cipher for one transformation string, created from the configured provider name or
 * from the default provider when none is set. init derives the key algorithm from that string and
 * initialises the cipher with or without an IV.
 */
package app.chart;

import app.crypto.FipsProviderSetup;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHolder {
    public Cipher cipher;
    public String transformation;

    public CipherHolder(String transformation) throws Exception {
        this.transformation = transformation;
        // optional JCE provider name, null for the default provider
        String name = FipsProviderSetup.providerName;
        if (name == null) {
            this.cipher = Cipher.getInstance(transformation);
        } else {
            this.cipher = Cipher.getInstance(transformation, name);
        }
    }

    public void init(int mode, byte[] key, byte[] iv) throws Exception {
        String algorithm;
        // The key algorithm is the text before the first '/', so "AES/CBC/PKCS5Padding" gives
        // "AES"; a string with no slash is used whole.
        int i = this.transformation.indexOf(47);
        if (i < 0) {
            algorithm = this.transformation;
        } else {
            algorithm = this.transformation.substring(0, i);
        }
        SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
        if (iv == null) {
            this.cipher.init(mode, secretKey);
        } else {
            this.cipher.init(mode, secretKey, new IvParameterSpec(iv));
        }
    }
}
