/*
 * Pen record that follows the inherited version header with a pen type, pen data and a brush
 * object; its size adds 8 to the sizes of the two nested objects.
 */
package drawing.brush2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PenData2 extends VersionData
{
	public int penType;
	public PenData penData;
	public BrushData2 brushObject;

	@Override
	public int size()
	{
		// penData and brushObject must both be non-null here, whereas equals and hashCode accept
		// null for them.
		int recordType = 8 + penData.size();
		return recordType + brushObject.size();
	}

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

		// version is compared directly rather than through super.equals, matching super.hashCode,
		// which hashes only version.
		return ValueConverter.objectsEqual(version, ((PenData2) obj).version) && penType == ((PenData2) obj).penType && ValueConverter.objectsEqual(penData, ((PenData2) obj).penData) && ValueConverter.objectsEqual(brushObject, ((PenData2) obj).brushObject);
	}

	@Override
	public int hashCode()
	{
		return (((((((super.hashCode() * 397) ^ penType) * 397) ^ (penData != null ? penData.hashCode() : 0)) * 397) ^ (brushObject != null ? brushObject.hashCode() : 0)));
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, Type: {1}, PenData: [{2}], BrushObject: [{3}]", super.toString(), penType, penData, brushObject);
	}
}
