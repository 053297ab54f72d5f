/*
 * Base type for objects that fill byte arrays with random values. createDefault obtains an
 * instance through CryptoConfig by the SecureRandomSource class name, and toString gives the
 * simple type name under a fixed prefix.
 */
package app.crypto.md5;

import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public abstract class RandomSource
{
	public static RandomSource createDefault()
	{
		return (RandomSource) CryptoConfig.createFromName(SecureRandomSource.class.getName());
	}
	
	public abstract void nextBytes(byte[] data);
	
	public abstract void fillNonZero(byte[] data);

    @Override
    public String toString() {
        return Calculations.concatSimple("System.Security.Cryptography.", ValueConverter.getObjectType(this).getTypeName().substring(ValueConverter.getObjectType(this).getTypeName().lastIndexOf(46) + 1));
    }
}
