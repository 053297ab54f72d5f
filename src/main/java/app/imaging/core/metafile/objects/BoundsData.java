package app.imaging.core.metafile.objects;

import app.graphics.brush.AffineMatrix;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.CloneableNode;

/**
 * A world-space transform of six floats: the 2x2 matrix m11, m12, m21, m22 and the translation
 * dx, dy.
 */
public class BoundsData extends CloneableNode
{
	public float m11;

	public float m12;

	public float m21;

	public float m22;

	public float dx;

	public float dy;

	/** The transform as a matrix of m11, m12, m21, m22, dx and dy. */
	public final AffineMatrix toMatrix()
	{
		return new AffineMatrix(this.m11, this.m12, this.m21, this.m22, this.dx, this.dy);
	}

	/** toMatrix */
	public final AffineMatrix getMatrix()
	{
		return toMatrix();
	}

	/** toMatrix */
	public final AffineMatrix resolve()
	{
		return toMatrix();
	}

	@Override
	public boolean equals(Object otherObject)
	{
		if (ValueConverter.referenceEquals(null, otherObject)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, otherObject)) {
			return true;
		} else if (ValueConverter.getObjectType(otherObject) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			BoundsData other = (BoundsData) otherObject;
			return ValueConverter.floatEquals(m11, other.m11) && ValueConverter.floatEquals(m12, other.m12)
					&& ValueConverter.floatEquals(m21, other.m21) && ValueConverter.floatEquals(m22, other.m22)
					&& ValueConverter.floatEquals(dx, other.dx) && ValueConverter.floatEquals(dy, other.dy);
		}
	}

	@Override
	public int hashCode()
	{
		int result = ValueConverter.hashFloat(m11);
		result = (result * 397) ^ ValueConverter.hashFloat(m12);
		result = (result * 397) ^ ValueConverter.hashFloat(m21);
		result = (result * 397) ^ ValueConverter.hashFloat(m22);
		result = (result * 397) ^ ValueConverter.hashFloat(dx);
		return (result * 397) ^ ValueConverter.hashFloat(dy);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("M11: {0}, M12: {1}, M21: {2}, M22: {3}, Dx: {4}, Dy: {5}", m11, m12, m21, m22, dx, dy);
	}
}
