/*
 * Holds a matrix to combine with the current world transform. Equality and hashing cover that
 * matrix alone, and the payload size is fixed. The text form also shows flag bit 13 under the
 * PostMultipledMatrix label.
 */
package emf.plus.records;

import drawing.brush2.TransformMatrix;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class MultiplyWorldTransformRecord extends DataRecord
{
	/**
	 Matrix that is applied to the one currently used.
	 */
	public TransformMatrix matrixData;

	public MultiplyWorldTransformRecord()
	{
		type = 16428;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		MultiplyWorldTransformRecord other = (MultiplyWorldTransformRecord) obj;
		return ValueConverter.objectsEqual(matrixData, other.matrixData);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// A null matrix hashes to 0, so two records without a matrix hash alike.
		hashCode = ((matrixData != null) ? matrixData.hashCode() : 0);
		return hashCode;
	}

	@Override
	public int getPayloadSize()
	{
		// the matrix has a fixed size
		return 24;
	}

	@Override
	public String toString()
	{
		return StringUtils.format(
			"{0}, PostMultipledMatrix: {1}, MatrixData: {2}",
			super.toString(),
			isFlagSet(13),
			matrixData);
	}

	public MultiplyWorldTransformRecord(MetafileRecord context)
	{
		super(context);
	}
}
