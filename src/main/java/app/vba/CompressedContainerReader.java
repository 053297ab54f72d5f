/*
 * Parses a sector stream's bytes into ProjectDescriptionRecord objects, all built with the same
 * chunkSize, and requires the data to end with a 16-bit zero. All parsing happens in the stream
 * constructor; the other constructor only sets chunkSize and leaves chunks empty.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.MemoryStream;
import com.aspose.slides.exceptions.ArgumentNullException;

public class CompressedContainerReader
{
	public final int chunkSize;
	public final ResizableArray<ProjectDescriptionRecord> chunks = new ResizableArray<ProjectDescriptionRecord>();
	
	public CompressedContainerReader(int chunkSize)
	{
		this.chunkSize = chunkSize;
	}
	
	public CompressedContainerReader(SectorStream sectorStream, int chunkSize)
	{
		if (sectorStream == null) throw new ArgumentNullException();
		this.chunkSize = chunkSize;
		byte[] data = sectorStream.toArray();
		MemoryStream memoryStream = new MemoryStream(data);
		try
		{
			BinaryReader reader = new BinaryReader(memoryStream);
			try
			{
				// Records are read while more than two bytes remain, which keeps the last two for
				// the zero check below. For example, with 10 bytes, records are read while the
				// position is below 8.
				while (memoryStream.position() < data.length -2)
				{
					ProjectDescriptionRecord record = new ProjectDescriptionRecord(this.chunkSize);
					record.read(reader);
					chunks.appendItem(record);
				}
				if (reader.readUInt16()!= 0)
				{
					throw new com.aspose.slides.exceptions.InvalidDataException();
				}
				
			}
			finally
			{
				reader.close();
			}
		}
		finally
		{
			memoryStream.close();
		}
	}
}
