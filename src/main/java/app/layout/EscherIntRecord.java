/*
 * Box record built with code 61456 whose body is a single int: readData stores the next int,
 * writeData writes value out.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class EscherIntRecord extends Box
{
	public int value;
	
	public EscherIntRecord()
	{
		super(61456, 0);
	}
	
	@Override
	public final void readData(BinaryReader2 reader) throws java.lang.Exception
	{
		value = reader.readInt();
	}
	
	@Override
	public final void writeData(StreamWriter2 s) throws java.lang.Exception
	{
		s.stream.writeInt(value);
	}
}
