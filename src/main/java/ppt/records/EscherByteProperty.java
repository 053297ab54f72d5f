/*
 * Record whose data is one byte, held as an int from 0 to 255.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class EscherByteProperty extends Record
{		
	public int value;

	public EscherByteProperty()
	{	
		header.type = 0x420;		
	}

    @Override
    public int getDataSize()
    {
    	return 1;
    }

	@Override
	public void readData(BinaryReader reader) {
		// The mask reads the byte as unsigned, so 0xFF becomes 255 rather than -1.
		value = reader.readByte() & 0xFF;
	}
	
	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeByte((byte) value);
	}
}
