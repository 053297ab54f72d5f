/*
 * Reads flags and bit fields from a 16-bit value whose bits are numbered from 0 (most significant)
 * to 15 (least significant); the one-line methods at the end are aliases.
 */
package app.codec2;

public final class BitFlags
{
	public short bits;

	public final boolean hasFlag(int n)
	{
		return FieldOps2.testBits(bits, (short)(1 << (15 - n)));
	}

	public final int getBits(int start, int end)
	{
		int i = bits & 65535;
		// For getBits(8, 15) on 0x12AB, shifting left 8 and masking gives 0xAB00; shifting right
		// by 15 - 7 = 8 then gives 0xAB.
		int num = (i << start & 65535) >> 15 - (end - start);
		return num;
	}

	public final int getFieldValue()
	{
		return getBits(8, 15);
	}

	public final boolean isFlagA()
	{
		return hasFlag(1);
	}

	public final boolean isFlagB()
	{
		return hasFlag(4);
	}

	public final boolean isBitSet(int n) { return hasFlag(n); }
	public final boolean test(int n) { return hasFlag(n); }
	public final int getObjectId() { return getFieldValue(); }
	public final boolean isCompressed() { return isFlagA(); }
	public final boolean isRelative() { return isFlagB(); }
}
