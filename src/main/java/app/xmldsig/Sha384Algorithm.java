/*
 * Hash algorithm entry registered under the name SHA384 whose createDigest returns
 * Sha384Hash.create().
 */
package app.xmldsig;

import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.Sha384Hash;

public class Sha384Algorithm extends PageEntry
{
    public Sha384Algorithm()
    {
        super("SHA384");
    }

    @Override
    public final HashAlgorithmBase createDigest()
    {
        return Sha384Hash.create();
    }

}
