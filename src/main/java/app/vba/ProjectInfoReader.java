/*
 * Validates a header: a 16-bit value must equal 25036 and a following byte must be zero. The
 * version and code page are read into locals, and the rest of the stream is read into a local
 * array. The stream constructor runs this check over the sector stream's bytes; the no-argument
 * constructor reads nothing.
 */
package app.vba;

import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;

public class ProjectInfoReader
{ 
	public ProjectInfoReader(SectorStream sectorStream)
	{
		byte[] data = sectorStream.toArray();
		ByteStream memoryStream = new MemoryStream(data);
		try
		{
			BinaryReader reader = new BinaryReader(memoryStream);
			try
			{
				readHeader(reader);
			}
			finally
			{
				reader.close();
			}
		}
		finally
		{
			memoryStream.close(true);
		}
	}
	
	public ProjectInfoReader()
	{
	}
	
	public final void readHeader(BinaryReader reader)
	{
		int constant1 = ObjectConverter.toUInt16(reader.readUInt16(), 8);
		if (constant1 != 25036)
		{
			throw new com.aspose.slides.exceptions.InvalidDataException();
		}
		int version = reader.readUInt16();
		int byteValue = ObjectConverter.toInt32(reader.readByte(), 6);
		if (byteValue != 0)
		{
			throw new com.aspose.slides.exceptions.InvalidDataException();
		}
		int inlineCodePage = reader.readUInt16();
		// The seven bytes are the 2+2+1+2 already consumed. For example, a stream of length 100
		// reads 93 more bytes.
		int headerSize = ObjectConverter.toInt32(reader.baseStream.length() - 7, 11);
		byte[] header = reader.readBytes(headerSize);
	}
}
