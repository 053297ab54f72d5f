/*
 * Binary-field arithmetic on polynomials packed into arrays of 64-bit words. add is XOR; multiply
 * splits each operand into 44-bit limbs and multiplies them carry-lessly; reduce folds a five-word
 * product down to three words. multiplyReduce, squareReduce and squareTimes feed multiply or
 * square output into reduce, while multiplyAdd XORs the unreduced product into z.
 */
package app.codec2;

public final class Gf2Arithmetic
{
	public static final long[] modulus = new long[] {2791191049453778211L, 2791191049453778402L, 6L};

	/**
	 * Each word is read before it is written, so z may be x or y, which is how multiplyAdd uses
	 * it.
	 */
	public static void add(long[] x, long[] y, long[] z) {
		z[0] = x[0] ^ y[0];
		z[1] = x[1] ^ y[1];
		z[2] = x[2] ^ y[2];
		z[3] = x[3] ^ y[3];
		z[4] = x[4] ^ y[4];
	}

	// carry-less product of two 44-bit words, stored as two 44-bit limbs
	public static void mulWord(long x, long y, long[] z, int zOff) {
		// Entry i is y times the three-bit polynomial i, so entry 3 is (y<<1)^y; x is then
		// consumed three bits per lookup.
		long[] table = new long[8];
		table[1] = y;
		table[2] = table[1] << 1;
		table[3] = table[2] ^ y;
		table[4] = table[2] << 1;
		table[5] = table[4] ^ y;
		table[6] = table[3] << 1;
		table[7] = table[6] ^ y;
		int index = (int) x;
		long z0 = table[index & 7] ^ table[(index >>> 3) & 7] << 3 ^ table[(index >>> 6) & 7] << 6;
		long z1 = 0L;
		// k runs 33, 21, 9, and each pass takes 12 bits of x, so together with the first nine bits
		// all of bits 0 to 44 are used; g >>> -k, a shift by 64 - k, keeps the bits pushed past
		// bit 63 for z1.
		int k = 33;
		do {
			index = (int) (x >>> k);
			long g = table[index & 7] ^ table[(index >>> 3) & 7] << 3 ^ table[(index >>> 6) & 7] << 6
					^ table[(index >>> 9) & 7] << 9;
			z0 ^= g << k;
			z1 ^= g >>> -k;
		} while ((k -= 12) > 0);

		final long MASK = 17592186044415L;/* (1L << 44) - 1L */
		z[zOff] = z0 & MASK;
		z[zOff + 1] = (z1 << 20) ^ (z0 >>> 44);
	}

	// Karatsuba-style product over three 44-bit limbs
	public static void multiply(long[] x, long[] y, long[] z) {
		final long MASK = 17592186044415L;/* (1L << 44) - 1L */
		// h2, h1 and h0 are bits 0-43, 44-87 and 88-131 of x; g2, g1 and g0 are the same bits of
		// y.
		long h0 = ((x[2] << 40) ^ (x[1] >>> 24)) & MASK;
		long h1 = ((x[1] << 20) ^ (x[0] >>> 44)) & MASK;
		long h2 = x[0] & MASK;
		long g0 = ((y[1] >>> 24) ^ (y[2] << 40)) & MASK;
		long g1 = ((y[0] >>> 44) ^ (y[1] << 20)) & MASK;
		long g2 = y[0] & MASK;

		long[] c = new long[10];

		mulWord(h2, g2, c, 0);
		mulWord(h0, g0, c, 2);
		long hSum = h2 ^ h1 ^ h0;
		long gSum = g2 ^ g1 ^ g0;
		mulWord(hSum, gSum, c, 4);

		long hShift = (h1 << 1) ^ (h0 << 2);
		long gShift = (g1 << 1) ^ (g0 << 2);

		mulWord(h2 ^ hShift, g2 ^ gShift, c, 6);
		mulWord(hSum ^ hShift, gSum ^ gShift, c, 8);

		long t6 = c[6] ^ c[8];
		long t7 = c[7] ^ c[9];

		long v0 = (t6 << 1) ^ c[6];
		long v1 = t6 ^ (t7 << 1) ^ c[7];

		long u0 = c[0];
		long u1 = c[1] ^ c[0] ^ c[4];
		long u2 = c[1] ^ c[5];

		long w0 = v0 ^ u0 ^ (c[2] << 4) ^ (c[2] << 1);
		long w1 = u1 ^ v1 ^ (c[3] << 4) ^ (c[3] << 1) ^ (w0 >>> 44);
		long w2 = u2 ^ t7 ^ (w1 >>> 44);
		w1 &= MASK;

		// The doubling shift-and-XOR chain sets each bit to the XOR of itself and every lower bit,
		// which is an exact carry-less division by x + 1.
		long d0 = ((w0 & MASK) >>> 1) ^ ((w1 & 1L) << 43);
		long d2 = w2 >>> 1;
		d0 ^= (d0 << 1);
		d0 ^= (d0 << 2);
		d0 ^= (d0 << 4);
		d0 ^= (d0 << 8);
		d0 ^= (d0 << 16);
		d0 ^= (d0 << 32);
		d0 &= MASK;

		long d1 = (w1 >>> 1) ^ ((w2 & 1L) << 43) ^ (d0 >>> 43);
		d1 ^= (d1 << 1);
		d1 ^= (d1 << 2);
		d1 ^= (d1 << 4);
		d1 ^= (d1 << 8);
		d1 ^= (d1 << 16);
		d1 ^= (d1 << 32);
		d1 &= MASK;

		d2 ^= (d1 >>> 43);
		d2 ^= (d2 << 1);
		d2 ^= (d2 << 2);
		d2 ^= (d2 << 4);
		d2 ^= (d2 << 8);
		d2 ^= (d2 << 16);
		d2 ^= (d2 << 32);

		z[0] = u0;
		z[1] = u1 ^ d0 ^ c[2];
		z[2] = u2 ^ d1 ^ d0 ^ c[3];
		z[3] = d1 ^ d2;
		z[4] = c[2] ^ d2;
		z[5] = c[3];

		// pack the 44-bit limbs back into 64-bit words
		final long z0 = z[0], z1 = z[1], z2 = z[2], z3 = z[3], z4 = z[4], z5 = z[5];

		// Six 44-bit limbs (264 bits) fit in five words, so z must have six slots, and z[5] ends
		// as zero.
		z[0] = z0 ^ (z1 << 44);
		z[1] = (z1 >>> 20) ^ (z2 << 24);
		z[2] = (z2 >>> 40) ^ (z3 << 4) ^ (z4 << 48);
		z[3] = (z3 >>> 60) ^ (z5 << 28) ^ (z4 >>> 16);
		z[4] = (z5 >>> 36);
		z[5] = 0L;
	}

	public static void multiplyAdd(long[] x, long[] y, long[] z) {
		long[] tt = new long[6];
		multiply(x, y, tt);
		add(z, tt, z);
	}

	public static void multiplyReduce(long[] x, long[] y, long[] z) {
		long[] tt = new long[6];
		multiply(x, y, tt);
		reduce(tt, z);
	}

	public static void reduce(long[] x, long[] z) {
		long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3];
		final long x4 = x[4];

		x3 ^= x4 >>> 59;
		x2 ^= ((x4 >>> 3) ^ (x4 >>> 1) ^ x4 ^ (x4 << 5)) ^ (x3 >>> 59);

		long t = x2 >>> 3;
		z[0] = x0 ^ ((x3 << 61) ^ (x3 << 63)) ^ t ^ (t << 2) ^ (t << 3) ^ (t << 8);
		z[1] = (t >>> 56) ^ (x1 ^ ((x4 << 61) ^ (x4 << 63)) ^ ((x3 >>> 3) ^ (x3 >>> 1) ^ x3 ^ (x3 << 5)));
		// Only the low three bits of the third word remain, so the result fits in 131 bits and z
		// needs three words.
		z[2] = 7L & x2;
	}

	public static void square(long[] x, long[] zz) {
		ChartXmlWriter.spreadLongInto(x[0], zz, 0);
		ChartXmlWriter.spreadLongInto(x[1], zz, 2);
		zz[4] = ArrayUtil.spreadBits8((int) x[2]) & 0xFFFFFFFFL;
	}

	public static void squareReduce(long[] x, long[] z) {
		long[] tt = new long[5];
		square(x, tt);
		reduce(tt, z);
	}

	/**
	 * A count of 3 squares three times; a count of 1 or less still squares once.
	 */
	public static void squareTimes(long[] x, int count, long[] z) {
		long[] tt = new long[5];
		square(x, tt);
		reduce(tt, z);

		while (--count > 0) {
			square(z, tt);
			reduce(tt, z);
		}
	}
}
