package drawing.brush2;

import app.graphics.brush.AffineMatrix;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * A TransformObject is an ObjectRecord that specifies a matrix. A matrix is a 3-by-3 array of numbers that is used to
 * transform coordinates.
 */
public final class TransformMatrix extends ObjectRecord {

	/**
	 * A 32-bit floating-point number that represents the x1-y1 element of the matrix.
	 */
	public float m11;

	/**
	 * A 32-bit floating-point number that represents the x1-y2 element of the matrix.
	 */
	public float m12;

	/**
	 * A 32-bit floating-point number that represents the x2-y1 element of the matrix.
	 */
	public float m21;

	/**
	 * A 32-bit floating-point number that represents the x2-y2 element of the matrix.
	 */
	public float m22;

	/**
	 * A 32-bit floating-point number that represents the x3-y1 element of the matrix.
	 */
	public float dx;

	/**
	 * A 32-bit floating-point number that represents the x3-y2 element of the matrix.
	 */
	public float dy;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(ObjectConverter.isInstanceOfType(obj, TransformMatrix.class))) return false;
		TransformMatrix m = (TransformMatrix) obj;
		return !(!(ValueConverter.floatEquals(m11, m.m11)) || !(ValueConverter.floatEquals(m12, m.m12)) || !(ValueConverter.floatEquals(m21, m.m21)) || !(ValueConverter.floatEquals(m22, m.m22)) || !(ValueConverter.floatEquals(dx, m.dx)) || !(ValueConverter.floatEquals(dy, m.dy)));
	}

	@Override
	public int size()
	{
		// Always 24 bytes, one 32-bit float for each of the six elements.
		return 6 * 4; // six 32-bit floats = 24
	}

	public final AffineMatrix toMatrix() {
		// Arguments go in the order m11, m12, m21, m22, dx, dy, with the translation last.
		return new AffineMatrix(m11, m12, m21, m22, dx, dy);
	}

	/** toMatrix */
	public final AffineMatrix getMatrix() {
		return toMatrix();
	}

	@Override
	public int hashCode()
	{
		int hash = ValueConverter.hashFloat(m11);
		hash = 397 * hash ^ ValueConverter.hashFloat(m12);
		hash = 397 * hash ^ ValueConverter.hashFloat(m21);
		hash = 397 * hash ^ ValueConverter.hashFloat(m22);
		hash = 397 * hash ^ ValueConverter.hashFloat(dx);
		hash = 397 * hash ^ ValueConverter.hashFloat(dy);
		return hash;
	}

	@Override
	public String toString() {
		// Format indexes 4 and 5 print the translation at the end of each row, as [m11, m12, dx]
		// and [m21, m22, dy].
		return StringUtils.format(StringUtils.concatStrings("\r\n[{0}, {1}, {4}]", "\r\n[{2}, {3}, {5}]"), m11, m12, m21, m22, dx, dy);
	}
}
