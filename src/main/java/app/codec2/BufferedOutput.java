/*
 * Pass-through Mac2 that computes no code: bytes from both update methods collect in an in-memory
 * buffer. doFinal copies them all out and empties the buffer. getMacSize reports the bytes
 * buffered right now, so it must be read before doFinal.
 */
package app.codec2;

import java.io.ByteArrayOutputStream;

public final class BufferedOutput implements Mac2 {
	public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	@Override
	public final int doFinal(byte[] bArr, int i) {
		byte[] byteArray = this.buffer.toByteArray();
		// The target needs getMacSize() free bytes starting at i.
		System.arraycopy(byteArray, 0, bArr, i, byteArray.length);
		this.buffer.reset();
		return byteArray.length;
	}

	@Override
	public final String getAlgorithmName() {
		return "NULL";
	}

	@Override
	public final int getMacSize() {
		ByteArrayOutputStream byteArrayOutputStream = this.buffer;
		return byteArrayOutputStream.size();
	}

	@Override
	public final void reset() {
		this.buffer.reset();
	}

	@Override
	public final void update(byte[] bArr, int i, int i2) {
		this.buffer.write(bArr, i, i2);
	}

	@Override
	public final void updateByte(byte b) {
		this.buffer.write(b);
	}
}
