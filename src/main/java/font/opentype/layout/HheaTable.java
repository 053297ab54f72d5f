/*
 * Parses a version 1.0 'hhea' table and keeps the ascender, descender and number of horizontal
 * metrics. It skips the other fields in order, and rejects any other version or any table whose
 * size differs from the bytes read.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.text.StringUtils;

public class HheaTable extends FontTableBase
{
	public int version;
	public short ascender;
	public short descender;
	public int numberOfHMetrics; //number of hMetrics entries in the hmtx table
	public HheaTable(byte[] tableData)
	{
		super("hhea", tableData);

		ByteReader reader = new ByteReader(tableData);

		version = reader.readInt();
		// 0x00010000 is version 1.0 in 16.16 fixed-point form; any other value throws.
		if (version != 0x00010000)
		{
			throw new InvalidOperationException(StringUtils.format(
				"Version of 'hhea' table is incorrect: {0}, expected {1} for v1.0", version, 0x00010000));
		}

		ascender = reader.readShort();
		descender = reader.readShort();
		//lineGap
		reader.readShort();
		//advanceWidthMax
		reader.readUShort();
		//minLeftSideBearing
		reader.readShort();
		//minRightSideBearing
		reader.readShort();
		//xMaxExtent
		reader.readShort();
		//caretSlopeRise
		reader.readShort();
		//caretSlopeRun
		reader.readShort();
		//caretOffset
		reader.readShort();
		//(reserved) int16 * 4
		for (int i = 0; i < 4; i++) reader.readShort();
		//metricDataFormat
		reader.readShort();

		numberOfHMetrics = reader.readUShort();
		// The fields read total 36 bytes, so reader.pos must end at 36. Any trailing bytes make
		// the table invalid.
		if (tableData.length != reader.pos)
		{
			throw new InvalidOperationException("Incorrect length of 'hhea' table");
		}
	}
}
