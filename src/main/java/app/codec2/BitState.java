package app.codec2;

/**
 * Bit-reading cursor over source. All positions start at zero.
 */
public final class BitState {
	public int bitIndex;
	public int byteIndex;
	public long bits;
	public DataReader2 source;

	public BitState(DataReader2 source) {
		this.source = source;
	}
}
