/*
 * Holds an encoded payload and a placement matrix. apply lets an Element2 write into a
 * StreamBuffer built over the current payload and keeps the result as the new payload. getCanvas,
 * getPainter and getGraphicsState all return the same matrix as getTransform.
 */
package app.codec2;

public class DeflateFilter2 extends FilterBase
{
	public Color2[] pixels;
	public boolean dirty;
	public float bestScore;
	public FloatRect mode;
	public byte[] payload;

	public DeflateFilter2(byte[] payload, int channel) {
		super(2);
		// Starts at the lowest finite float, so any real score compares higher.
		this.bestScore = -3.4028235E+38F;
		this.mode = FloatRect.EMPTY;
		this.payload = payload;
		this.matrix = new Matrix2();
		this.channel = channel;
	}

	/** The matrix that places the texture; callers read it as getTransform or getMatrix. */
	public final Matrix2 getTransform() {
		return this.matrix;
	}

	public final Matrix2 getMatrix() {
		return this.matrix;
	}

	@Override
	public final void apply(Element2 element2) throws Exception {
		byte[] bytes;
		try {
			StreamBuffer buffer = new StreamBuffer(this.payload);

			try {
				element2.applyTo(buffer);
				buffer.flush();
				bytes = buffer.toByteArray();
			} finally {
				// release runs even when applyTo or flush throws, before the catch below takes
				// over.
				buffer.release();
			}
		} catch (Exception ex) {
			// Any failure swaps the payload for the no-image bytes instead of passing the
			// exception to the caller.
			bytes = ImageProbe.getNoImageBytes();
		}

		this.payload = bytes;
	}

    public final Matrix2 getCanvas() {
        return getTransform();
    }

    public final Matrix2 getPainter() {
        return getTransform();
    }

    public final Matrix2 getGraphicsState() {
        return getTransform();
    }
}
