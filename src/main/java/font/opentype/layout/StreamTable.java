/*
 * Lazily loads a table as raw bytes. When useEmptyStream is set, readTable writes those bytes, if
 * there are any, to a fresh memory stream and passes it to writeChecksummed; otherwise the base
 * class reads the table.
 */
package font.opentype.layout;

import app.io2.MemoryStream;

public class StreamTable extends LazyFontTable2
{
	public byte[] data;

	@Override
	public void readTable(byte[][] stubFiles, long[] stubOffsets, long[] stubLengths)
	{
		if (useEmptyStream)
		{
			MemoryStream stream = new MemoryStream(0);
			try
			{
				FontDataWriter writer = new FontDataWriter(stream, true);
				try
				{
					if (data != null)
					{
						writer.writeBytes(data);
					}
					writeChecksummed(writer, stream, stubFiles, stubOffsets, stubLengths);
				}
				finally
				{
					writer.dispose();
				}
			}
			finally
			{
				// The stream is disposed after the writer's own finally block, even when writing
				// fails.
				stream.dispose(true);
			}
		}
		else
		{
			super.readTable(stubFiles, stubOffsets, stubLengths);
		}
	}

	@Override
	public void readBody(FontDataReader reader)
	{
		reader.seek(offset & 0xffffffffL);
		// Reads exactly length bytes from the table's offset, with length cast to int.
		data = reader.readBytes((int) length);
	}

	@Override
	public void readHeader(FontDataReader reader)
	{

	}

	public StreamTable(GlyphContext context, long startOffset, long len, long checkSum)
	{
		super(context, startOffset, len, checkSum);
	}

}
