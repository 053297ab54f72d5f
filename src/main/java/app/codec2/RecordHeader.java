/*
 * Reads a record header: a short of flags, then an int length.
 */
package app.codec2;

public final class RecordHeader
{
	public int length;
	public short flags;

	public final void read(BinaryReader2 reader) throws Exception
	{
		this.flags = reader.readShort();
		this.length = reader.readInt();
	}
}
