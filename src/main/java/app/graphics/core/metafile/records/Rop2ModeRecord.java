/*
 * Records a rop2 mode as an int on top of BaseRecord. It compares the full value, hashes only its
 * low 16 bits, and prints it formatted against RasterOpConstants.
 */
package app.graphics.core.metafile.records;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import font.charset.RasterOpConstants;

public class Rop2ModeRecord extends BaseRecord
{
	public int rop2Mode;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		Rop2ModeRecord r = (Rop2ModeRecord) obj;
		return super.equalsFields(r) && this.rop2Mode == r.rop2Mode;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, Rop2Mode: {1}",
				super.toString(),
				EnumFormatter.formatEnum(RasterOpConstants.class, this.rop2Mode));
	}

	public Rop2ModeRecord(RecordHeader header)
	{
		super(header);
	}

	/**
	 * & binds tighter than ^, so the mask applies to rop2Mode alone: a base hash of 1 and a mode
	 * of 0x10003 give 397 ^ 3 = 398. Modes that differ only above bit 15 hash alike but are
	 * unequal.
	 */
	@Override
	public int hashCode()
	{
		// only the low 16 bits of the mode take part in the hash
		return super.hashCode() * 397 ^ this.rop2Mode & 0xffff;
	}
}
