/*
 * A record of type 1019, instance 7, whose 8-byte body is an unsigned size type followed by a
 * signed dimension.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideSizeRecord extends Record
{
	public long sizeType;

	public int dimension;


	public SlideSizeRecord()
	{
		super();

		header.type = 1019;
		header.instance = 7;
	}


	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32((int)this.sizeType);
		writer.writeInt32(this.dimension);
	}


	@Override
	public int getDataSize()
	{
		return 8;
	}


	@Override
	public void readData(BinaryReader reader)
	{
		this.sizeType = reader.readUInt32();
		this.dimension = reader.readInt32();
	}


	/**
	 * Only the types 0 and 1 are applied; other values leave the record unchanged.
	 */
	public final void setSizeType(int sildeSizeType)
	{
		// Type 0 sets dimension 2160 and type 1 sets 2880, so the two fields change together.
		switch (sildeSizeType)
		{
			case 0:
				this.sizeType = 0;
				this.dimension = 2160;
				break;

			case 1:
				this.sizeType = 1;
				this.dimension = 2880;
				break;
		}
	}
}
