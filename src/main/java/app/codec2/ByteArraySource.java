/*
 * Holds a byte array and hands out readers that copy consecutive chunks of it.
 */
package app.codec2;

public class ByteArraySource implements GroupFillProperties {

	public final byte[] data;

	public ByteArraySource(byte[] data) {
		this.data = data;
	}

	@Override
	public final Encodable createSeedGenerator(int length) {	return new ByteArraySourceReader(this, length);	}

}
