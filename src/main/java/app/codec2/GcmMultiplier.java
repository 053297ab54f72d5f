/*
 * Multiplies a 16-byte block in place using 32 precomputed tables, one per nibble position. Each
 * nibble picks a 4-int entry that is XORed into the accumulator, and the accumulator is then
 * written back over x.
 */
package app.codec2;

public final class GcmMultiplier
{
	public byte[] block;
	public int[][][] hashTable;

	public final void gfMultiply(byte[] x)
	{
		int[] z = new int[4];

		for (int i = 15; i >= 0; i--)
		{
			int precomputedFor8Bits[] = this.hashTable[i * 2][(x[i] & 0x0F)];
			z[0] ^= precomputedFor8Bits[0];
			z[1] ^= precomputedFor8Bits[1];
			z[2] ^= precomputedFor8Bits[2];
			z[3] ^= precomputedFor8Bits[3];
			precomputedFor8Bits = this.hashTable[i * 2 + 1][(x[i] & 0xF0) >>> 4];
			z[0] ^= precomputedFor8Bits[0];
			z[1] ^= precomputedFor8Bits[1];
			z[2] ^= precomputedFor8Bits[2];
			z[3] ^= precomputedFor8Bits[3];
		}

		FieldOps2.packToBytes(z, x, 0);
	}
}
