/*
 * Records a polygon fill mode on top of BaseRecord, compares and hashes it along with the
 * inherited fields, and prints it formatted against PolyFillMode.
 */
package app.graphics.core.metafile.records;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants2.PolyFillMode;

public class PolygonFillModeRecord extends BaseRecord
{
	public long fillMode;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		PolygonFillModeRecord r = (PolygonFillModeRecord) obj;
		return super.equalsFields(r) && this.fillMode == r.fillMode;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, PolygonFillMode: {1}",
				super.toString(),
				EnumFormatter.formatEnum(PolyFillMode.class, this.fillMode));
	}

	public PolygonFillModeRecord(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		// This parses as (super.hashCode() * 397) ^ (int) fillMode, so a base hash of 1 and a fill
		// mode of 5 give 397 ^ 5 = 392.
		return super.hashCode() * 397 ^ (int) this.fillMode;
	}
}
