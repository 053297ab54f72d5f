/*
 * Abstract hashing base: setKey, setHashAlgorithm and createSignature only forward to the abstract
 * init, setAlgorithmName and hashCore that a subclass supplies.
 */
package app.crypto.md5;

import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public abstract class HashAlgorithm
{
    public abstract void init(AsymmetricKey key);

    public abstract void setAlgorithmName(String algorithmName);

    public abstract byte[] hashCore(byte[] data);

    public void setKey(AsymmetricKey key)
    {
        init(key);
    }

    public void setHashAlgorithm(String algorithmName)
    {
        setAlgorithmName(algorithmName);
    }

    /** The signature of an already computed hash. */
    public byte[] createSignature(byte[] hash)
    {
        return hashCore(hash);
    }

    @Override
    public String toString()
    {
        // Keeps the text after the last dot of the runtime type name, so a type a.b.Foo prints as
        // System.Security.Cryptography.Foo.
        return Calculations.concatSimple("System.Security.Cryptography.", ValueConverter.getObjectType(this).getName2().substring(ValueConverter.getObjectType(this).getName2().lastIndexOf('.') + 1));
    }
}
