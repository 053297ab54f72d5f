/*
 * An Element2 that applies FieldOps2.identityMatrix() both to a given color and to the buffer's
 * current entry.
 */
package app.codec2;

public final class StyleTransform extends Element2 {
	public StyleTransform() {
	}

	@Override
	public final Color2 transformColor(Color2 c) {
		return ColorMatrix.applyToColor(c, FieldOps2.identityMatrix());
	}

	@Override
	public final void applyTo(StreamBuffer b) {
		b.current().transform(FieldOps2.identityMatrix());
	}

}
