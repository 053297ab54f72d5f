/*
 * Holds the six float components of a 2D affine transform. The fields penStyle, width, height and
 * brushHatch are printed as M11, M12, M21 and M22, followed by Dx and Dy. equals compares each
 * component with ValueConverter.floatEquals and hashCode folds ValueConverter.hashFloat of each
 * one. toMatrix hands the components to AffineMatrix.
 */
package app.font.struct;

import app.graphics.brush.AffineMatrix;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class TransformMatrix extends RecordObject
{
	public float penStyle;

	public float width;

	public float height;

	public float brushHatch;

	public float dx;

	public float dy;

	@Override public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		TransformMatrix other = (TransformMatrix) obj;
		return ValueConverter.floatEquals(penStyle, other.penStyle) && ValueConverter.floatEquals(width, other.width) && ValueConverter.floatEquals(height, other.height) && ValueConverter.floatEquals(brushHatch, other.brushHatch) && ValueConverter.floatEquals(dx, other.dx) && ValueConverter.floatEquals(dy, other.dy);
	}

	public final AffineMatrix toMatrix()
	{
		// Arguments go in the same order as the toString labels, M11 through Dy. Reordering the
		// fields here would change the transform produced.
		return new AffineMatrix(penStyle, width, height, brushHatch, dx, dy);
	}

	@Override public int hashCode()
	{
		// Each component is hashed by hashFloat and folded in int arithmetic, which wraps on
		// overflow.
		int hashCode = ValueConverter.hashFloat(penStyle);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(width);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(height);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(brushHatch);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(dx);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(dy);
		return hashCode;
	}

	@Override public String toString()
	{
		return StringUtils.format("[M11: {0}, M12: {1}, M21: {2}, M22: {3}, Dx: {4}, Dy: {5}]", penStyle, width, height, brushHatch, dx, dy);
	}
}
