package app.codec2;

/**
 * The base of the public and private key parameters of the asymmetric ciphers: it records which
 * of the two a key is.
 */
public class AsymmetricKeyParams {
    public boolean privateKey;

    public AsymmetricKeyParams(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isPrivate() {
        return privateKey;
    }
}
