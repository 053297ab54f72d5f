/*
 * Sample grid of unsigned 8-bit values stored as one byte array per row, with the offsets bitIndex
 * and bits from SampleArray added to each index.
 */
package app.codec2;

public final class ByteRaster extends SampleArray {
	public byte[] flatData;
	public byte[][] rows;
	
	public ByteRaster(int width) {
		super(0, width);
		byte[] first = flatData = new byte[width];
		rows = new byte[1][];
		rows[0] = first;
	}
	
	@Override
	public int getSample(int index) {
		// Masking with 255 returns a stored -1 as 255.
		return flatData[index + bitIndex] & 255;
	}
	
	@Override
	public int getSampleAt(int a, int b) {
		return rows[a][b +
			bits[a]] & 255;
	}
	
	@Override
	public void setSample(int a, int b, int val) {
		rows[a][b + bits[a]] = (byte)val;
	}
	
	public ByteRaster(int a, int b) {
		super(0, a, b);
		rows = new byte[b][];
		for (int i = 0; i < b; i++) {
			rows[i] = new byte[a];
		}
		flatData = rows[0];
	}
}
