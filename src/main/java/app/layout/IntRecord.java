/*
 * A Box record whose payload is a single int: readData fills value from the reader, and writeData
 * writes it back to the writer's stream.
 */
package app.layout;

import app.codec2.BinaryReader2;

/** Record holding a single integer value. */
public final class IntRecord extends Box
{

	public int value;

	public IntRecord()
	{
		// The record id and 0 go to the Box constructor.
		super(ID, 0);
	}

	@Override
	public final void readData(BinaryReader2 reader) throws Exception
	{
		value = reader.readInt();
	}

	@Override
	public final void writeData(StreamWriter2 writer) throws Exception
	{
		writer.stream.writeInt(value);
	}

	private static final int ID = 0xF00D;
}
