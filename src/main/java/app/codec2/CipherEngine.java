package app.codec2;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One encryption or decryption run of a block cipher in a mode (ECB, CBC, CFB128 or CTR, no
 * padding), handed on to javax.crypto.
 */
public final class CipherEngine {
    public final Cipher cipher;

    public CipherEngine(boolean forEncryption, CheckContext context, byte[] key, byte[] iv, SecureRandom random) {
        CipherMode mode = (CipherMode) context.mode;
        if (context.padding != null) {
            throw new IllegalArgumentException("Unsupported padding: " + context);
        }
        String modeName;
        switch (mode) {
            case ECB:
            case CBC:
            case CTR:
                modeName = mode.name();
                break;
            case CFB128:
                modeName = "CFB";
                break;
            default:
                throw new IllegalArgumentException("Unsupported mode: " + context);
        }
        try {
            cipher = Cipher.getInstance(context.algorithmName + "/" + modeName + "/NoPadding");
            int opMode = forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            SecretKeySpec keySpec = new SecretKeySpec(key, context.algorithmName);
            if (iv != null) {
                cipher.init(opMode, keySpec, new IvParameterSpec(iv), random);
            } else {
                cipher.init(opMode, keySpec, random);
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Unable to create cipher for " + context + ": " + e.getMessage(), e);
        }
    }

    public int mapIndex(int length) {
        return cipher.getOutputSize(length);
    }

    public int getOutputSize(int length) {
        return mapIndex(length);
    }
}
