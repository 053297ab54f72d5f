/*
 * Reads the head table fields that the font code uses, from a reader placed at the table start,
 * and rejects any other version or magic number with NotSupportedException.
 */
package font.face;

import com.aspose.slides.exceptions.NotSupportedException;

import app.text.collation.FontTableReader;

public class FontHeadTable
{
	public long version;
	public long magicNumber;
	public int unitsPerEm;
	public short xMin;
	public short yMin;
	public short xMax;
	public short yMax;
	public int macStyle;

	/**
	 * Keeps only macStyle bits 0–2; for example macStyle 0x23 gives 3, because bit 5 is dropped.
	 */
	public final int getStyleFlags()
	{
		int format = 0;
		if ((macStyle & 1) != 0)
		{
			format |= 1;
		}
		if ((macStyle & 2) != 0)
		{
			format |= 2;
		}
		if ((macStyle & 4) != 0)
		{
			format |= 4;
		}
		return format;
	}

	public FontHeadTable(FontTableReader reader)
	{
		version = reader.readLong();
		// Only the low 32 bits are compared, so any other version stops parsing before later
		// fields are read.
		if ((version & 0xFFFFFFFFL) != 0x10000)
		{
			throw new NotSupportedException("Unsupported font head version.");
		}
		// Unused fields are still read so that each kept field comes from its fixed position;
		// dropping a read shifts every later field.
		reader.readLong();
		reader.readLong();
		magicNumber = reader.readLong();
		if ((magicNumber & 0xFFFFFFFFL) != 0x5F0F3CF5)
		{
			throw new NotSupportedException("Unsupported font head magic number.");
		}
		reader.readUnsignedShortSwapped();
		unitsPerEm = reader.readUnsignedShortSwapped();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		xMin = reader.readShortSwapped();
		yMin = reader.readShortSwapped();
		xMax = reader.readShortSwapped();
		yMax = reader.readShortSwapped();
		macStyle = reader.readUnsignedShortSwapped();
		reader.readUnsignedShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
	}
}
