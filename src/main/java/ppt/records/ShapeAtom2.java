/*
 * A 20-byte record of type 1011 holding five 32-bit fields, written and read in the same order.
 * shapeId and propertyBits are held as longs so their unsigned values survive reading, and the
 * cast on writing keeps their low 32 bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ShapeAtom2 extends SingleChildRecord
{

	public long shapeId;
	public int flags;
	public int groupSize;
	public long propertyBits;
	public int extraFlags;

	public ShapeAtom2(ShapeBuilder parent)
	{
		super(parent);
		this.shapeId = 0;
		this.flags = 0;
		this.groupSize = 0;
		this.propertyBits = 0;
		header.type = 1011;
	}


	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32((int)(this.shapeId & 0xFFFFFFFFL));
		writer.writeInt32(this.flags);
		writer.writeInt32(this.groupSize);
		writer.writeInt32((int)(this.propertyBits & 0xFFFFFFFFL));
		writer.writeInt32(this.extraFlags);
	}


	@Override
	public int getDataSize()
	{
		return 20;
	}


	@Override
	public void readData(BinaryReader reader)
	{
		this.shapeId = reader.readUInt32();
		this.flags = reader.readInt32();
		this.groupSize = reader.readInt32();
		this.propertyBits = reader.readUInt32();
		this.extraFlags = reader.readInt32();
	}


	/**
	 * Sets or clears bit 0x0004 of flags alone, leaving every other bit as it was.
	 */
	public final void setFlagBit(boolean v)
	{
		if (v)
			this.flags |= 0x0004;
		else
			this.flags &= ~(0x0004);
	}
}
