package app.crypto.md5;

/**
 * A DSA key: signs and verifies hashes and moves its parameters in and out as a HashState.
 */
public abstract class DsaKey extends AsymmetricKey
{
    public abstract byte[] sign(byte[] rgbHash);

    public abstract boolean verify(byte[] rgbHash, byte[] rgbSignature);

    public abstract HashState exportParameters(boolean includePrivateParameters);

    public abstract void importParameters(HashState parameters);
}
