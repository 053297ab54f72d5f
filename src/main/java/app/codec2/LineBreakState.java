package app.codec2;

/**
 * Header of the current EMF+ record: type, flags, size and data size as read, and the stream
 * position where the record ends.
 */
public final class LineBreakState {
	public DataReader3 input;
	public long end;
	public int size;
	public int dataSize;
	public int type;
	public BitFlags flags;

	/**
	 * flags is created here, so it starts non-null.
	 */
	public LineBreakState(final DataReader3 input) {
		flags = new BitFlags();
		this.input = input;
	}
}
