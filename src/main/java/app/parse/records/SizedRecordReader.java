/*
 * Reads two signed 32-bit values as width and then height of an IntSize and stores it as the point
 * of a LineToRecord, which replaces the header in objects[0].
 */
package app.parse.records;

import app.geometry.model.LineToRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class SizedRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		LineToRecord result = new LineToRecord(objects[0]);
		IntSize lineTo = new IntSize();
		lineTo.width = reader.readInt32();
		lineTo.height = reader.readInt32();
		result.point = lineTo;
		objects[0] = result;
		return true;
	}
}
