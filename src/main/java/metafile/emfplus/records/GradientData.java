/*
 * Groups an optional transform matrix, blend pattern and focus scale for a gradient brush; each
 * part may be null, and size, equals and hashCode treat a null part as absent.
 */
package metafile.emfplus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class GradientData extends BaseData
{
	public MatrixData transformMatrix;
	
	public BlendPatternData blendPattern;
	
	public FocusScaleData focusScale;

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Sums the sizes of the present parts only, so with every part null the result is 0; for
		// example, a matrix plus a blend pattern of 3 positions gives the matrix size plus 16.
		int num = 0;

		if((this.transformMatrix) != null)
		{
			num += this.transformMatrix.size();
		}

		if((this.focusScale) != null)
		{
			num += this.focusScale.size();
		}

		if((this.blendPattern) != null)
		{
			num += this.blendPattern.size();
		}

		return num;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) 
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
		GradientData gradientData = (GradientData)obj;
		return ValueConverter.objectsEqual(this.transformMatrix, gradientData.transformMatrix) && ValueConverter.objectsEqual(this.blendPattern, gradientData.blendPattern) && ValueConverter.objectsEqual(this.focusScale, gradientData.focusScale);
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		MatrixData matrixData = this.transformMatrix;
		// Folds the three parts in a fixed order, multiplying by 397 between them, so swapping the
		// blend pattern and focus scale changes the hash.
		int num = (((matrixData != null) ? matrixData.hashCode() : 0) * 397);
		BlendPatternData blendPatternData = this.blendPattern;
		int num2 = (num ^ ((blendPatternData != null) ? blendPatternData.hashCode() : 0)) * 397;
		FocusScaleData focusScaleData = this.focusScale;
		return num2 ^ ((focusScaleData != null) ? focusScaleData.hashCode() : 0);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		return StringUtils.format("TransformMatrix: {0}, BlendPattern: {1}, FocusScaleData: {2}", this.transformMatrix, this.blendPattern, this.focusScale);
	}
}
