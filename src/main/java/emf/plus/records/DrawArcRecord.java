/*
 * Models an arc-drawing record made of two angles and a bounding rectangle, with value equality,
 * hashing and a text form. Its total size and data size are not stored; both are computed from
 * flag bit 14, which is the compressed flag. The size setters accept only the value that matches
 * that flag, so the flag must already be set before they are called.
 */
package emf.plus.records;

import drawing.brush2.RectangleBase;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class DrawArcRecord extends ExtendedRecordBase
{
	/**
	 Starting angle of arc sweep.
	 */
	public float startAngle;
	/**
	 Angle of arc sweep.
	 */
	public float sweepAngle;
	/**
	 Arc ellipse bounds.
	 */
	public RectangleBase rectData;

	public DrawArcRecord()
	{
		type = 16402;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		DrawArcRecord other = (DrawArcRecord) obj;
		return ValueConverter.objectsEqual(rectData, other.rectData) && ValueConverter.floatEquals(startAngle, other.startAngle) && ValueConverter.floatEquals(sweepAngle, other.sweepAngle);
	}

	@Override
	public void setDataSize(int value)
	{
		if (isCompressed())
		{
			// The compressed form takes 16 bytes of data and the uncompressed form 24; any other
			// value throws InvalidDataException.
			if (value != 16) throw new InvalidDataException("Invalid value");
		}
		else
		{
			if (value != 24) throw new InvalidDataException("Invalid value");
		}
		size = value;
	}

	@Override
	public void setSize(int value)
	{
		if (isCompressed())
		{
			// The accepted total is the matching data size plus 12, so 28 when compressed and 36
			// when not.
			if (value != 28) throw new InvalidDataException("Invalid value");
		}
		else
		{
			if (value != 36) throw new InvalidDataException("Invalid value");
		}
		size = value;
	}

	public DrawArcRecord(MetafileRecord context)
	{
		super(context);
	}

	public final boolean isCompressed()
	{
		return isFlagSet(14);
	}

	@Override
	public int getDataSize()
	{
		return isCompressed() ? 16 : 24;
	}

	@Override
	public int getSize()
	{
		return isCompressed() ? 28 : 36;
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		hashCode = ((rectData != null) ? rectData.hashCode() : 0);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(startAngle);
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(sweepAngle);
		return hashCode;
	}

	@Override
	public int getPayloadSize()
	{
		// The two four-byte float angles add 8 to the rectangle's own size, and rectData must be
		// non-null here.
		return 8 + rectData.size();
	}

	@Override
	public String toString()
	{
		return StringUtils.format(
			"{0}, RectangleData: {1}, StartAngle: {2}, SweepAngle: {3}",
			super.toString(),
			rectData,
			startAngle,
			sweepAngle);
	}
}
