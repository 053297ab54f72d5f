/*
 * Holds a 32-byte header: a Fixed scale followed by fourteen unsigned 16-bit fields. readHeader
 * reads them in a set order and readTable writes them back in exactly the same order when
 * useEmptyStream is set, so any field added or moved must change both methods together. One
 * constructor leaves every field at zero until readHeader runs; the other fills defaults such as a
 * scale of 1, 2 flags and 4096-byte blocks.
 */
package font.opentype.layout;

import app.io2.MemoryStream;

public class MetricsTable extends LazyFontTable2
{
	public int version;

	public int numFlags;
	public int bufferSize;
	public int blockSize;

	public int maxA;
	public int maxB;

	public int shift;
	public int maxC;
	public int maxD;

	public int maxDepth;
	public int maskL;
	public int maskM;
	public int maskP;
	public int maskU;

	public float fixedScale;

	public MetricsTable(GlyphContext map, long tag, long sourceOffset, long codePageOffset)
	{
		super(map, tag, sourceOffset, codePageOffset);
	}

	public MetricsTable(FontTables2 key, TrueTypeFont font)
	{
		super(key, font);

		this.fixedScale = 1f;
		this.numFlags = 2;
		this.bufferSize = 1024;
		this.blockSize = 4096;

		this.maxA = 255;
		this.maxB = 255;
		this.maxC = 8192;
		this.shift = 16;
		this.maxD = 4096;
		this.maskP = 255;

		this.maskL = 255;
		this.maskM = 255;
		this.maskU = 255;

		this.maxDepth = 30;
	}

	@Override
	public void readHeader(FontDataReader reader)
	{
		// The header starts at the stored offset, kept unsigned to 32 bits.
		reader.seek(this.offset & 0xffffffffL);

		this.fixedScale = reader.readFixed();

		this.version = reader.readUInt16();

		this.blockSize = reader.readUInt16();
		this.bufferSize = reader.readUInt16();

		this.maskL = reader.readUInt16();
		this.maskM = reader.readUInt16();

		this.numFlags = reader.readUInt16();

		this.shift = reader.readUInt16();
		this.maskP = reader.readUInt16();

		this.maxA = reader.readUInt16();
		this.maxB = reader.readUInt16();

		this.maxD = reader.readUInt16();
		this.maxC = reader.readUInt16();

		this.maskU = reader.readUInt16();
		this.maxDepth = reader.readUInt16();
	}

	@Override
	public void readTable(byte[][] bytes, long[] offsets, long[] codePages)
	{
		// Without useEmptyStream the base class supplies the table; otherwise the fields are
		// serialized into a new in-memory stream.
		if (!this.useEmptyStream)
		{
			super.readTable(bytes, offsets, codePages);
			return;
		}

		MemoryStream buffer = new MemoryStream(0);
		try
		{
			FontDataWriter writer = new FontDataWriter(buffer, true);
			try
			{
				writer.writeFixed(this.fixedScale);
				writer.writeUInt16(this.version);

				writer.writeUInt16(this.blockSize);
				writer.writeUInt16(this.bufferSize);

				writer.writeUInt16(this.maskL);
				writer.writeUInt16(this.maskM);

				writer.writeUInt16(this.numFlags);

				writer.writeUInt16(this.shift);
				writer.writeUInt16(this.maskP);

				writer.writeUInt16(this.maxA);
				writer.writeUInt16(this.maxB);

				writer.writeUInt16(this.maxD);
				writer.writeUInt16(this.maxC);

				writer.writeUInt16(this.maskU);
				writer.writeUInt16(this.maxDepth);

				// The serialized fields, with the writer and its stream, are passed to the base
				// class's checksummed write.
				super.writeChecksummed(writer, buffer, bytes, offsets, codePages);
			}
			finally
			{
				// Nested finally blocks dispose the writer first and the stream second, even when
				// writing fails.
				writer.dispose();
			}
		}
		finally
		{
			buffer.dispose(true);
		}
	}
};
