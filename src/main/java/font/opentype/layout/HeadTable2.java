/*
 * Parses and checks a version 1.0 'head' table from raw bytes, keeping version, magic number,
 * flags, unitsPerEm and yMin. It also zeroes the checksum adjustment in the inherited writer, and
 * it rejects a wrong version, a wrong magic number or any data length other than the bytes
 * consumed.
 */
package font.opentype.layout;

import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

public class HeadTable2 extends FontTableBase
{
	public int version;

	public long magicNumber;

	public int flags;

	public int unitsPerEm;

	public short yMin;

	public HeadTable2(byte[] data)
	{
		super("head", data);
		ByteReader reader = new ByteReader(data);
		this.version = reader.readInt();
		// 0x10000 is version 1.0 written as 16.16 fixed point.
		if (this.version != 0x10000)
		{
			throw new InvalidOperationException(StringUtils.format(
					"Version of 'head' table is incorrect: {0}, expected {1} for v1.0",
					version, 0x10000));
		}
		int fontRevision = reader.readInt();
		long checkSumAdjustment = 0L;
		// The checksum adjustment sits at byte offset 8. Writing zero there, while the reader
		// skips those 4 bytes, keeps the reader's fields aligned.
		writer.seek(8);
		writer.writeUInt32(checkSumAdjustment);
		reader.seek(reader.pos + 4);

		this.magicNumber = reader.readUInt32();
		// The mask compares the magic number as unsigned 32-bit.
		if ((this.magicNumber & 0xFFFFFFFFL) != 0x5F0F3CF5L)
		{
			throw new InvalidOperationException(StringUtils.format(
					"Magic number of 'head' table is incorrect: {0}, expected {1}",
					this.magicNumber, 0x5F0F3CF5));
		}

		this.flags = reader.readUShort();
		this.unitsPerEm = reader.readUShort();

		long createdTime = reader.readLong();
		long modifiedTime = reader.readLong();

		short xMin = reader.readShort();
		this.yMin = reader.readShort();
		short xMax = reader.readShort();
		short yMax = reader.readShort();

		int macStyle = reader.readUShort();
		int lowestRecPPEM = reader.readUShort();
		short fontDirectionHint = reader.readShort();

		short indexToLocFormat = reader.readShort();
		short glyphDataFormat = reader.readShort();

		// The reads must use up exactly the data; for a standard version 1.0 table that is 54
		// bytes, and any extra or missing byte throws.
		if (data.length != reader.pos)
		{
			throw new InvalidOperationException("Incorrect length of 'head' table");
		}
	}
}
