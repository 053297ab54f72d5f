/*
 * Reads and writes a record body built with 0xF00A and 2, which holds a shape id followed by a
 * flags word. Small helpers set or test single flag bits by mask.
 */
package app.layout;

import app.codec2.StringFormatter;
public class ShapeRecord2 extends Box
{

    public ShapeRecord2() {
		super(0xF00A, 2);
	}

	public int shapeId;
	public int shapeFlags;


	@Override
    public final void readData(app.codec2.BinaryReader2 rd) throws Exception
    {
		// Read order must match writeData, or the id and flags would swap when the record is
		// written back.
		this.shapeId = rd.readInt();
		this.shapeFlags = rd.readInt();
	}
	@Override
	public final void writeData(StreamWriter2 writer) throws Exception
	{
		writer.stream.writeInt(this.shapeId);
		writer.stream.writeInt(this.shapeFlags);
	}

	public final void setFlagBit128(boolean value)
	{
		shapeFlags = app.codec2.FieldOps2.setBit(shapeFlags,128,value);
	}

	public final void setFlagBit64(boolean value)
	{
		shapeFlags = app.codec2.FieldOps2.setBit(shapeFlags,64,value);
	}

	public final boolean hasFlagBit1024()
	{
		return ((this.shapeFlags & 1024) != 0);
	}

	public final boolean hasFlagBit8()
	{
		return ((this.shapeFlags & 8) != 0);
	}


	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		app.codec2.StringFormatter.appendFormatted(sb, "{0}\n", super.toString());
		// The flags are printed twice, in hex and in decimal.
		app.codec2.StringFormatter.appendFormatted(sb, "ShapeId:{0:X}, ShapeRecordFlags:{1:X} ({2})\n", this.shapeId, this.shapeFlags, this.shapeFlags);
		return sb.toString();
	}
}
