/*
 * Pairs an optional transform matrix with an optional image object and reports their combined
 * size.
 */
package drawing.brush2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public final class ImageTransformData extends ObjectRecord
{
	public TransformMatrix matrix;
	public ImageObject imageObject;

	@Override
	public int size()
	{
		// Each part counts only when present: matrix alone gives 24, both null give 0, and a
		// matrix plus an image of size 100 gives 124.
		int recordType = 0;
		if (matrix != null)
		{
			// the transform matrix always takes 24 bytes
			recordType = 24;
		}

		if (imageObject != null)
		{
			recordType = recordType + imageObject.size();
		}

		return recordType;
	}

	@Override
	public boolean equals(Object value)
	{
		if (ValueConverter.referenceEquals(null, value))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, value))
		{
			return true;
		}

		if (ObjectConverter.isInstanceOfType(value, ImageTransformData.class))
		{
			ImageTransformData target = (ImageTransformData) value;
			// Both parts are compared null-aware, so two records with both parts null are equal.
			return (ValueConverter.objectsEqual(matrix, target.matrix) && ValueConverter.objectsEqual(imageObject, target.imageObject));
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		return ((((matrix != null ? matrix.hashCode() : 0) * 397) ^ (imageObject != null ? imageObject.hashCode() : 0)));
	}

	@Override
	public String toString()
	{
		return StringUtils.format("TransformMatrix: {0}, ImageObject: [{1}]", matrix, imageObject);
	}
}
