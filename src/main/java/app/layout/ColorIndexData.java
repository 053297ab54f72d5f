/*
 * Holds a byte array with a used length, and derives an index bit width from a tick count.
 */
package app.layout;

import app.codec2.MathUtil;

public final class ColorIndexData {
	public byte[] data;
	public int length;

	public ColorIndexData(byte[] data, int length) {

		this.data = data;
		this.length = length;
	}

	public static int calcIndexBits(int numTicks) throws Exception {
		// Takes the ceiling of MathUtil.logBase(numTicks, 2.0), raises it to at least 4, and
		// throws IllegalArgumentException above 12.
		int capacity = (int) Math.ceil(MathUtil.logBase((double) numTicks, 2.0));
		capacity = Math.max(capacity, 4);
		if (capacity > 12)
			throw new IllegalArgumentException();
		return capacity;
	}
}
