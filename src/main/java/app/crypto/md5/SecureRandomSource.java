/*
 * Implements RandomSource on a java.security.SecureRandom created per instance: nextBytes fills
 * the array directly, and fillNonZero keeps only the non-zero bytes of repeated draws.
 */
package app.crypto.md5;

import java.security.SecureRandom;
import java.util.Random;

public final class SecureRandomSource extends RandomSource
{
	public Random random;
	
	public SecureRandomSource()
	{
		random = new SecureRandom();
	}
	
	@Override
	public void nextBytes(byte[] data)
	{
		random.nextBytes(data);
	}
	
	@Override
	public void fillNonZero(byte[] data)
	{
		// The scratch buffer is twice the target length, so one draw usually supplies enough
		// non-zero bytes; the outer loop draws again while slots remain, and an empty array
		// returns at once.
		int len = data.length * 2;
		byte[] tmp = new byte[len];
		int i = 0;
		
		// draw random bytes until every slot holds a non-zero value
		while (i < data.length)
		{
			random.nextBytes(tmp);
			
			for (int j = 0; j < len && i != data.length; j++)
			{
				if (tmp[j] != 0)
				{
					data[i++] = tmp[j];
				}
			}
		}
	}
	
}
