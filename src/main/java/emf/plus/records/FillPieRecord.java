/*
 * Describes filling a pie slice with a brush, using start and sweep angles and a bounding
 * rectangle. It provides equality, hashing and a text form over those fields plus the brush id.
 */
package emf.plus.records;

import drawing.brush2.RectangleBase;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class FillPieRecord extends BrushRecordBase
{
	public float startAngle;
	public float sweepAngle;
	public RectangleBase rectData;

	public FillPieRecord()
	{
		type = 16400;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		FillPieRecord other = (FillPieRecord) obj;
		return (
			brushId == other.brushId &&
			ValueConverter.floatEquals(startAngle, other.startAngle) &&
			ValueConverter.floatEquals(sweepAngle, other.sweepAngle) &&
			ValueConverter.objectsEqual(rectData, other.rectData));
	}

	public FillPieRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int getPayloadSize()
	{
		// The result is twelve fixed bytes plus the rectangle's size, so a 16-byte rectangle gives
		// 28; rectData must be non-null.
		return 12 + rectData.size();
	}

	@Override
	public String toString()
	{
		return StringUtils.format(
			"{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}",
			super.toString(),
			startAngle,
			sweepAngle,
			rectData);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// The hash starts from brushId, then multiplies by 397 and XORs in each angle's hash and
		// the rectangle's hash, using 0 for a null rectangle.
		hashCode = brushId;
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(startAngle);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(sweepAngle);
		hashCode = (hashCode * 397) ^ ((rectData != null) ? rectData.hashCode() : 0);
		return hashCode;
	}
}
