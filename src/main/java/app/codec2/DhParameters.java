/*
 * Parameter set that passes prime and factor2, with a true flag, to DsaKeyParams and keeps the
 * other six values in public fields.
 */
package app.codec2;

import java.math.BigInteger;

public final class DhParameters extends DsaKeyParams
{
	public DhParameters(BigInteger prime, BigInteger factor1, BigInteger factor2, BigInteger order, BigInteger base, BigInteger cofactor, BigInteger period, BigInteger seed)
	{
		super(true, prime, factor2);
		// The fields take arguments one name along: factor1 goes to modulus, order to exponent,
		// base to order, cofactor to generator2 and period to cofactor.
		this.modulus = factor1;
		this.exponent = order;
		this.order = base;
		this.generator2 = cofactor;
		this.cofactor = period;
		this.seed = seed;
	}
	public BigInteger modulus;
	public BigInteger exponent;
	public BigInteger order;
	public BigInteger generator2;
	public BigInteger cofactor;
	public BigInteger seed;
}
