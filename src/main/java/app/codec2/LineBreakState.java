package app.codec2;

public final class LineBreakState {
	public DataReader3 source;
	public long position;
	public int width;
	public int height;
	public int lineCount;
	public BitFlags flags;

	/**
	 * flags is created here, so it starts non-null.
	 */
	public LineBreakState(final DataReader3 source) {
		flags = new BitFlags();
		this.source = source;
	}
}
