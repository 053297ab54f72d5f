/*
 * Copies chunks out of the source's shared array, with each reader keeping its own offset that
 * starts at zero and advances after every getBytes call.
 */
package app.codec2;

public final class ByteArraySourceReader implements Encodable {

	@Override
	public final int getLength() { return length; }

	public final ByteArraySource outer;
	public final int length;
	public int offset;

	public ByteArraySourceReader(ByteArraySource _outer, int length) {
		this.outer = _outer;
		this.length = length;
		this.offset = 0;
	}

	@Override
	public final byte[] getBytes() {
		// The length is rounded up to whole bytes, so a length of 10 gives 2 bytes and a length of
		// 8 gives 1.
		int numBytes = (length + 7) / 8;

		byte[] temp = new byte[numBytes];

		System.arraycopy(outer.data, offset, temp, 0, numBytes);

		offset += (length + 7) / 8;

		return temp;
	}

}
