/*
 * Builds a 256-entry lookup table for a reflected 32-bit CRC and sets result to its starting
 * register value. The constructor overwrites the field initializers. reverseBits mirrors the low
 * width bits of a value, for example reverseBits(1, 8) gives 128.
 */
package app.codec2;

public final class CrcGenerator {
	public static long reverseBits(long num, int width) {
		long i = 1;
		long j = 1L << (width - 1);
		long k = 0;
		while (j != 0) {
			if ((num & j) != 0) {
				k |= i;
			}
			i <<= 1;
			j >>= 1;
		}
		return k;
	}
	
	public int width = 16;
	public long poly = 4129;
	public int reflectFlag = 1;
	public long mask = 0xFFFF;
	public long init = 0;
	
	public long[] table;
	
	public int reflectIn = 0, reflectOut = 0;
	
	public long finalXor;
	
	public long topBit;
	public long result;
	
	public CrcGenerator() {
		table = new long[256];
		width = 32;
		reflectFlag = 1;
		poly = 79764919;
		mask = 0xFFFFFFFFL;
		init = 0xFFFFFFFFL;
		reflectIn = 1;
		reflectOut =
			1;
		finalXor = 0xFFFFFFFFL;
		topBit = 1L << (width - 1);
		// precompute the table-driven CRC for every byte value
		for (int i = 0; i < 256; i++) {
			long num = i;
			if (reflectIn != 0) {
				num = reverseBits(num,
					8);
			}
			// The reflected byte is moved into the top 8 bits of the register, then eight
			// shift-and-XOR steps divide it by poly. Bits pushed above width are dropped later
			// because reverseBits reads only the low width bits.
			num <<= width - 8;
			for (int k = 0; k < 8; k++) {
				long flag = topBit & num;
				num <<= 1;
				if (flag != 0) {
					num ^= poly;
				}
			}
			if (reflectIn != 0) {
				num =
					reverseBits(num, width);
			}
			num &= finalXor;
			this.table[i] = num;
		}
		if (reflectFlag == 0) {
			long crc = mask;
			for (int i = 0; i < width;
				 i++) {
				long flag = topBit & crc;
				crc <<= 1;
				if (flag != 0) {
					crc ^= poly;
				}
			}
			crc &= finalXor;
			result = crc;
		} else {
			// With reflectFlag set to 1 above, the register starts as mask, with all 32 bits set.
			result = mask;
		}
	}
}
