/*
 * Records a stretch mode int on top of BaseRecord, includes it in equality and hashing, and prints
 * it formatted against StretchMode.
 */
package app.graphics.core.metafile.records;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants2.StretchMode;

public class StretchModeRecord extends BaseRecord
{
	public int stretchMode;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		StretchModeRecord r = (StretchModeRecord) obj;
		return super.equalsFields(r) && this.stretchMode == r.stretchMode;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, StretchMode: {1}",
				super.toString(),
				EnumFormatter.formatEnum(StretchMode.class, this.stretchMode));
	}

	public StretchModeRecord(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		// The whole int mode is XORed in after the base hash is multiplied by 397, so a base hash
		// of 1 and a mode of 2 give 397 ^ 2 = 399.
		return super.hashCode() * 397 ^ this.stretchMode;
	}
}
