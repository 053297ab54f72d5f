/*
 * Reads the OS/2 metrics from a reader at the table start and skips unused fields in their fixed
 * order. How much is read depends on version: the base fields always, then extra blocks for
 * version 1 and for version 2 and later.
 */
package font.face;

import app.text.collation.FontTableReader;

public class Os2Table
{
	public int version;
	public int fsType;
	public short subscriptYSize;
	public short subscriptYOffset;
	public short superscriptYSize;
	public short superscriptYOffset;
	public short strikeoutSize;
	public short strikeoutPosition;
	public short familyClass;
	public byte[] panose;
	public int fsSelection;
	public short typoAscender;
	public short typoDescender;
	public short typoLineGap;
	public int winAscent;
	public int winDescent;
	public short xHeight;
	public short capHeight;

	public Os2Table(FontTableReader reader)
	{

		version = reader.readUnsignedShortSwapped();
		reader.readShortSwapped();
		reader.readUnsignedShortSwapped();
		reader.readUnsignedShortSwapped();
		fsType = reader.readUnsignedShortSwapped();
		reader.readShortSwapped();
		subscriptYSize = reader.readShortSwapped();
		reader.readShortSwapped();
		subscriptYOffset = reader.readShortSwapped();
		reader.readShortSwapped();
		superscriptYSize = reader.readShortSwapped();
		reader.readShortSwapped();
		superscriptYOffset = reader.readShortSwapped();
		strikeoutSize = reader.readShortSwapped();
		strikeoutPosition = reader.readShortSwapped();
		familyClass = reader.readShortSwapped();
		// Panose is kept as its ten raw bytes.
		panose = reader.readBytes(10);
		reader.readLong();
		reader.readLong();
		reader.readLong();
		reader.readLong();
		reader.readBytes(4);
		fsSelection = reader.readUnsignedShortSwapped();

		reader.readUnsignedShortSwapped();
		reader.readUnsignedShortSwapped();
		typoAscender = reader.readShortSwapped();
		typoDescender = reader.readShortSwapped();
		typoLineGap = reader.readShortSwapped();
		// The win metrics are read unsigned into ints, so they range over 0–65535, while the typo
		// metrics stay signed shorts.
		winAscent = reader.readUnsignedShortSwapped();
		winDescent = reader.readUnsignedShortSwapped();

		// Version 0 stops here. xHeight and capHeight stay 0 unless version is 2 or more; version
		// 1, for example, skips two longs and leaves both at 0.
		if ((version & 0xFFFF) >= 1)
		{

			reader.readLong();
			reader.readLong();
		}

		if ((version & 0xFFFF) >= 2)
		{

			xHeight = reader.readShortSwapped();
			capHeight = reader.readShortSwapped();
			reader.readUnsignedShortSwapped();
			reader.readUnsignedShortSwapped();
			reader.readUnsignedShortSwapped();
		}
	}
}
