package app.crypto.md5;

/**
 * An RSA key; the signers accept only keys of this type.
 */
public abstract class RsaKey extends AsymmetricKey
{
}
