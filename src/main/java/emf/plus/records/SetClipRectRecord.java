/*
 * Sets a clip rectangle, combined using the four-bit value that the base class stores in the
 * flags. Equality requires matching headers and rectangles, and the hash mixes the rectangle into
 * the base hash. The text form names the combine value through the CombineMode enum.
 */
package emf.plus.records;

import f.g.b.yf0.enums.CombineMode;
import drawing.brush2.RectangleRecord;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SetClipRectRecord extends ClipRecordBase
{
	public RectangleRecord clipRect;

	public SetClipRectRecord()
	{
		type = 16434;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		SetClipRectRecord other = (SetClipRectRecord) obj;
		return super.headerEquals(other) && ValueConverter.objectsEqual(clipRect, other.clipRect);
	}

	@Override
	public int getPayloadSize()
	{
		// the clip rectangle has a fixed size
		return 16;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, ClipRect: {1}, Cm: {2}", super.toString(), clipRect, EnumFormatter.formatEnum(CombineMode.class, getLayer()));
	}

	public SetClipRectRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		hashCode = super.hashCode();
		// A null rectangle adds 0 after the multiply by 397.
		hashCode = (hashCode * 397) ^ ((clipRect != null) ? clipRect.hashCode() : 0);
		return hashCode;
	}
}
