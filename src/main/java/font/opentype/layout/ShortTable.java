/*
 * Lazily loads a table as raw bytes and also as signed 16-bit values. When useEmptyStream is set,
 * readTable writes data, if there is any, to a fresh memory stream and passes it to
 * writeChecksummed; otherwise the base class reads the table.
 */
package font.opentype.layout;

import app.io2.MemoryStream;

public class ShortTable extends LazyFontTable2
{

	public byte[] data;

	public short[] values;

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
					// The finally blocks dispose the writer and then the stream, even when writing
					// fails.
					writer.dispose();
				}
			}
			finally
			{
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
		// The length is cast to int before reading, and data gets exactly that many bytes.
		data = reader.readBytes((int) length);

		FontDataReader dReader = new FontDataReader(new ByteArrayTableSource(data));
		try
		{
			// An odd final byte is dropped: 7 bytes give 3 values.
			this.values = new short[(data.length / 2)];
			for (int i = 0; i < this.values.length; i++)
			{
				// Stops if fewer than 2 bytes remain, so the loop never reads past data.
				if (dReader.position() > data.length - 2)
				{
					break;
				}
				short num = dReader.readInt16();

				this.values[i] = num;
			}
		}
		finally
		{
			dReader.dispose();
		}
	}

	@Override
	public void readHeader(FontDataReader reader)
	{

	}

	public final short getValue(int index)
	{
		// Loads on first use. An index at or past the end returns 0, while a negative index
		// throws.
		ensureLoaded();
		if (index < values.length)
		{
			ensureLoaded();
			return values[index];
		}
		return 0;
	}

	public ShortTable(GlyphContext context, long startOffset, long len, long checkSum)
	{
		super(context, startOffset, len, checkSum);
	}
}
