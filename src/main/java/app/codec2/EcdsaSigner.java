/*
 * ECDSA signer that holds a key chosen by init and verifies signatures against that key's domain
 * parameters.
 */
package app.codec2;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class EcdsaSigner 
	implements SmallBigIntegers, SignatureVerifier2
{ 
	public final ResourceMarker kCalculator; 
	
	public FlaggedNode key;
	
	public SecureRandom	 random;

	/**
	 * Keeps the leftmost bits of the hash, as many as the order has. For example, a 32-byte hash
	 * (256 bits) against a 160-bit order is shifted right by 96. A hash no longer than the order
	 * is used whole.
	 */
	public static BigInteger truncate(BigInteger n, byte[] hash)
	{
		int len = n.bitLength(); 
							
		int hLen = hash.length * 8;  
		
		BigInteger trunc = new BigInteger(1, hash);
				
		if (len < hLen) trunc = trunc.shiftRight(hLen - len);
		
		return trunc;
	}
	
	public EcdsaSigner()
	{ 
		this.kCalculator = new BoundedRandom();
	}
	
	/**
	 * For signing, it takes a ScalarPoint key and SecureRandom from ParametersWithRandom. Any
	 * other signing parameter throws, because kCalculator is always a BoundedRandom. For
	 * verifying, it takes a PrecomputedPoint, which verify later casts again to read Q.
	 */
	public final void init(boolean forSigning, KeyParameters param)
	{
		if (forSigning)
		{
			if (param instanceof ParametersWithRandom)
			{
				ParametersWithRandom rParam = (ParametersWithRandom)param;

				this.random = rParam.random;
				this.key = (ScalarPoint)rParam.parameters;
				return;
			}
			
			if (this.kCalculator instanceof BoundedRandom)
			{
				throw new IllegalArgumentException(
					"No random provided where one required.");
			}
			
			this.key = (ScalarPoint)param;
		}
		else
		{
			this.key = (PrecomputedPoint)param;
		}
	}
	
	@Override
	public final boolean verify(
		byte[] payload, BigInteger r,
		BigInteger s)
	{
		DomainParameters params = this.key.parameters;
					
		BigInteger n = params.order;
		
		BigInteger e = truncate(n, payload);
		
		// r and s outside [1, n-1] are rejected before s is inverted modulo n.
		if (r.compareTo(SmallBigIntegers.ONE) < 0 ||
			r.compareTo(n) >= 0)
		{
			return false;
		}
		
		if (s.compareTo(SmallBigIntegers.ONE) < 0 ||
			s.compareTo(n) >= 0)
		{
			return false;
		}
		
		// With w = s^-1 mod n, it forms u1 = e*w and u2 = r*w mod n, then R = u1*G + u2*Q. The
		// signature holds only when R is not infinity and R's affine x mod n equals r.
		BigInteger w = s.modInverse(n);
		
		BigInteger u1 = e.multiply(w).mod(n);
		BigInteger u2 = r.multiply(w).mod(n);
		
		ECPoint G = params.generator;
		ECPoint Q = ((PrecomputedPoint)this.key).point;
		
		ECPoint point = PointAlgorithms.sumOfTwoMultiplies(G, u1, Q, u2).normalize();
		
		if (point.isInfinity())
		{
			return false;
		}
		
		BigInteger v = point.getAffineXCoord().toBigInteger().mod(n);
		
		return v.equals(r);
	}
}
