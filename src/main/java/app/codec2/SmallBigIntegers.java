/*
 * Shared BigInteger constants for zero through four, open to any class that implements or names
 * this interface.
 */
package app.codec2;

import java.math.BigInteger;

public interface SmallBigIntegers
{
	public static final BigInteger ZERO = BigInteger.valueOf(0);
	public static final BigInteger ONE = BigInteger.valueOf(1);
	public static final BigInteger TWO = BigInteger.valueOf(2);
	public static final BigInteger THREE = BigInteger.valueOf(3);
	public static final BigInteger FOUR = BigInteger.valueOf(4);
}
