package app.codec2;

/**
 * The header of the WMF record being played: bitIndex is its type, byteIndex its size in bytes
 * and endPosition the stream position where it ends; reader reads it.
 */
public final class BitState {
	public int bitIndex;
	public int byteIndex;
	public long endPosition;
	public DataReader2 reader;

	public BitState(DataReader2 reader) {
		this.reader = reader;
	}
}
