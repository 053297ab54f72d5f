/*
 * Reads two unsigned 32-bit values as cx and cy of a LongSize and stores it as the extent of an
 * ExtentRecord2, which replaces the header in objects[0].
 */
package app.parse.records;

import app.geometry.model.ExtentRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.LongSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class LinkRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		ExtentRecord2 result = new ExtentRecord2(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		LongSize size = new LongSize();
		size.cx = reader.readUInt32();
		size.cy = reader.readUInt32();
		result.extent = size;
		objects[0] = result;
		return true;
	}
}
