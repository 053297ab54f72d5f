package app.layout.support;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC over one of the hash algorithms of Signatures.getHashAlgorithmId (1 SHA-1, 2 SHA-224,
 * 3 SHA-256, 4 SHA-384, 5 SHA-512, 8 MD5); other ids throw. setKey must come before computeHash.
 */
public final class HmacEngine {
    public final String algorithmName;
    public Mac mac;

    public HmacEngine(int algorithm) {
        switch (algorithm) {
            case 1: algorithmName = "HmacSHA1"; break;
            case 2: algorithmName = "HmacSHA224"; break;
            case 3: algorithmName = "HmacSHA256"; break;
            case 4: algorithmName = "HmacSHA384"; break;
            case 5: algorithmName = "HmacSHA512"; break;
            case 8: algorithmName = "HmacMD5"; break;
            default: throw new IllegalStateException("Unsupported hash algorithm: " + algorithm);
        }
    }

    public final void setKey(byte[] key) {
        try {
            mac = Mac.getInstance(algorithmName);
            mac.init(new SecretKeySpec(key, algorithmName));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public final byte[] computeHash(byte[] data) {
        return mac.doFinal(data);
    }
}
