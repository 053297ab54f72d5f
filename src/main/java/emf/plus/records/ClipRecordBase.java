/*
 * Abstract base for clip records that packs a four-bit value into bits 8–11 of the shared flags
 * and leaves the other flag bits untouched.
 */
package emf.plus.records;

public abstract class ClipRecordBase extends MetafileRecord
{
	/**
	 Combine mode, stored in bits 8-11 of the flags.
	 */
	public final byte getLayer()
	{
		return (byte) ((flags & 0xF00) >> 8);
	}
	public final void setLayer(byte value)
	{
		flags = (short) (flags & 0xF0FF);
		// Only the low four bits of value are kept, so 0x13 is stored as 0x300 and reads back as
		// 3.
		flags |= (short) (((short) (value & 0xFF) & (short) 0x0F) << 8);
	}

	public ClipRecordBase()
	{ }

	public ClipRecordBase(MetafileRecord context)
	{
		super(context);
	}
}
