/*
 * Holds a prime and a generator along with the private-or-public flag kept by the base class; the
 * constructor only stores them.
 */
package app.codec2;

import java.math.BigInteger;

public class DsaKeyParams
    extends AsymmetricKeyParams
{
    public BigInteger     prime;
    public BigInteger     generator;

    public DsaKeyParams(
        boolean           privateKey,
        BigInteger        prime,
        BigInteger        generator)
    {
        super(privateKey);

        this.prime = prime;
        this.generator = generator;
    }


}
