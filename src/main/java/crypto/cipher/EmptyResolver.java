/*
 * A KeyLookupBase that finds no key for any input; it stores the given host but never reads it.
 */
package crypto.cipher;

import app.crypto.md5.AsymmetricKey;
import app.crypto.model.Rect4;

public class EmptyResolver extends KeyLookupBase 
{
	public final CipherHost host;

	public EmptyResolver( final CipherHost host )
    {

       super();
       this.host = host;

    }

	/**
	 * {@inheritDoc}
	 * 
	 * Always returns null.
	 */
    @Override
    public AsymmetricKey lookupEntry( Rect4 duplicates,  String column )
    {

        return null;

    }

}
