/*
 * Holds the fields of a BMP info header, parses them from one of three stored layouts, and writes
 * them back as a fixed 40-byte header. ImageUtil reads a header with read, sizes the palette with
 * getPaletteSize and rebuilds files with write. headerSize and truncated record which layout read
 * saw.
 */
package f.g.b.yf0.tiff;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class BitmapHeader
{
	public int		width;
	public int		height;
	public int		planes;
	public int		bitCount;
	public long		compression;
	public long		imageSize;
	public int		xPixelsPerMeter;
	public int		yPixelsPerMeter;
	public long		colorsUsed;
	public long		colorsImportant;

	/**
	 * Set by read when the stored header size is 19; the dimension and color fields then keep
	 * whatever values they held before.
	 */
	public boolean	truncated	= false;
	public int		headerSize	= 40;

	/**
	 * Palette or mask bytes after the header. 32-bit images, and 16-bit with colorsUsed 0, have 12
	 * bytes only with compression 3, and 24-bit have none. Others use colorsUsed, or 2^bitCount when
	 * it is zero, at 4 bytes per entry: 8-bit with colorsUsed 0 gives 256 * 4 = 1024.
	 */
	public final int getPaletteSize()
	{
		if ((this.bitCount & 0xFFFF) == 32)
		{
			if ((this.compression & 0xFFFFFFFFL) == 3)
			{
				return 12;
			}
			else
			{
				return 0;
			}
		}
		else if ((this.bitCount & 0xFFFF) == 24)
		{
			return 0;
		}
		else if ((this.bitCount & 0xFFFF) == 16 && (this.colorsUsed & 0xFFFFFFFFL) == 0)
		{
			return (this.compression & 0xFFFFFFFFL) == 3 ? 12 : 0;
		}

		// Example: a 4-bit image with colorsUsed 0 gives 1 << 4 = 16 entries, or 64 bytes; with
		// colorsUsed 2 it gives 8 bytes.
		int clrSize = (this.colorsUsed & 0xFFFFFFFFL) != 0 ? (int)this.colorsUsed : 1 << (this.bitCount & 0xFFFF);
		return clrSize * 4;
	}

	public final void read(BinaryReader stream)
	{
		this.headerSize = stream.readInt32();

		if (this.headerSize == 12)
		{
			// A 12-byte core header has 16-bit dimensions and no later fields, so those keep their
			// prior values; headerSize becomes 40 to match what write emits.
			this.headerSize = 40;
			this.width = (stream.readUInt16() & 0xFFFF);
			this.height = (stream.readUInt16() & 0xFFFF);
			this.planes = stream.readUInt16();
			this.bitCount = stream.readUInt16();
		}
		else if (this.headerSize == 19)
		{
			// truncated header: consume the remaining fields and mark it
			stream.readInt32();
			stream.readInt32();
			stream.readUInt16();
			stream.readUInt16();
			stream.readUInt32();
			stream.readUInt32();
			stream.readInt32();
			stream.readInt32();
			stream.readUInt32();
			stream.readUInt32();

			this.truncated = true;
		}
		else
		{
			this.width = stream.readInt32();
			this.height = stream.readInt32();
			this.planes = stream.readUInt16();
			this.bitCount = stream.readUInt16();
			this.compression = stream.readUInt32();
			this.imageSize = stream.readUInt32();
			this.xPixelsPerMeter = stream.readInt32();
			this.yPixelsPerMeter = stream.readInt32();
			this.colorsUsed = stream.readUInt32();
			this.colorsImportant = stream.readUInt32();
		}
	}

	public final void write(BinaryWriter stream)
	{
		// Always emits the 40-byte layout, 4 + 4 + 4 + 2 + 2 + 6 * 4 bytes; the long fields keep
		// only their low 32 bits.
		stream.writeInt32(40);
		stream.writeInt32(this.width);
		stream.writeInt32(this.height);
		stream.writeInt16((short)this.planes);
		stream.writeInt16((short)this.bitCount);
		stream.writeInt32((int)this.compression);
		stream.writeInt32((int)this.imageSize);
		stream.writeInt32(this.xPixelsPerMeter);
		stream.writeInt32(this.yPixelsPerMeter);
		stream.writeInt32((int)this.colorsUsed);
		stream.writeInt32((int)this.colorsImportant);
	}
}
