/*
 * Generates pseudo-random numbers by subtraction: the constructor fills a table from a seed, and
 * each nextSample subtracts one entry from another, wraps negatives back into range, stores the
 * result and advances two cursors. nextDouble scales that sample, and nextInt multiplies it by
 * maxValue.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class SubtractiveRandom
{
	public int[] state = new int[0x38];
	public int nextIndex;
	public int nextValue;

	public SubtractiveRandom()
	{
		this((int)System.currentTimeMillis());
	}

	public SubtractiveRandom(int seed)
	{
		int num2 = 161803398 - Math.abs(seed);
		state[55] = num2;
		int num3 = 1;
		for (int i = 1; i < 0x37; i++)
		{
			int index = (0x15 * i) % 0x37;
			this.state[index] = num3;
			num3 = num2 - num3;
			if (num3 < 0)
				num3 += 0x7fffffff;
			num2 = state[index];
		}
		for (int j = 1; j < 5; j++)
		{
			for (int k = 1; k < 0x38; k++)
			{
				state[k] -= state[1 + (((k + 30) % 0x37))];
				if (state[k] < 0)
					state[k] += 0x7fffffff;
			}
		}
		nextIndex = 0;
		nextValue = 0x15;
	}

	public double nextDouble()
	{
		return nextSample() * 4.6566128752457969E-10;
	}

	public final int nextSample()
	{
		int num = nextIndex;
		int nextVal = nextValue;
		// Both cursors wrap from 55 back to 1, so slot 0 is never used; the first call moves them
		// from 0 and 21 to 1 and 22.
		if (++num >= 0x38)
			num = 1;
		if (++nextVal >= 0x38)
			nextVal = 1;
		int num3 = state[num] - state[nextVal];
		if (num3 < 0)
			num3 += 0x7fffffff;
		state[num] = num3;
		nextIndex = num;
		nextValue = nextVal;
		return num3;
	}

	public int nextInt(int maxValue)
	{
		if (maxValue < 0)
			throw new ArgumentOutOfRangeException("maxValue", "Max value is less than min value.");
		return (int)(nextDouble() * maxValue);
	}
}
