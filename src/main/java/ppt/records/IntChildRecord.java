/*
 * Abstract single-child record whose body is one signed 32-bit value, so its data size is always
 * 4. Its constructor passes its ShapeBuilder argument to SingleChildRecord.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public abstract class IntChildRecord extends SingleChildRecord
{
	@Override
	public void readData(BinaryReader reader)
	{
		value = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32(value);
	}

	@Override
	public int getDataSize()
    {
        return 4;
    }


    public int value;

	public IntChildRecord(ShapeBuilder value)
	{
		super(value);
	}
}
