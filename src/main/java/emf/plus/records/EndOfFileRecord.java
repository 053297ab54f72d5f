/*
 * Marks the end of the metafile; its flags can only be set to zero.
 */
package emf.plus.records;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class EndOfFileRecord extends FlagsRecordBase
{
	public EndOfFileRecord()
	{
		type = 16386;
	}

	@Override
	public short getFlags()
	{
		return flags;
	}

	/**
	 No flags available for this record.
	 */
	public void setFlags(short value)
	{
		// Any nonzero value throws ArgumentOutOfRangeException before the field changes.
		if (value != 0) throw new ArgumentOutOfRangeException("value");
		flags = value;
	}

	public EndOfFileRecord(MetafileRecord context)
	{
		super(context);
	}
}
