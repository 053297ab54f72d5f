/*
 * Holds two 16-bit values, read from a stream as low then high, each little-endian.
 */
package app.codec2;

public final class ShortPair
{
	public short low;
	public short high;

	public ShortPair(short low, short high)
	{
		this.low = low;
		this.high = high;
	}

	public ShortPair(StreamReader r) throws Exception
	{
		low = r.readShortLittleEndian();
		high = r.readShortLittleEndian();
	}
}
