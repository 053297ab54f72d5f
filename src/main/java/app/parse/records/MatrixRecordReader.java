/*
 * Parses a polyline record: a bounding rectangle of four signed 32-bit values, an unsigned point
 * count, then that many points read by ArrayUtil.readPoints, all stored on a PolylineRecord in
 * objects[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PolylineRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class MatrixRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		PolylineRecord result = new PolylineRecord(objects[0]);
		Rectangle rect = new Rectangle();
		rect.left = reader.readInt32();
		rect.top = reader.readInt32();
		rect.right = reader.readInt32();
		rect.bottom = reader.readInt32();
		result.bounds = rect;
		// The count must be read before the points, since readPoints takes it as the number of
		// points to read.
		result.count = reader.readUInt32();
		result.points = ArrayUtil.readPoints(result.count, reader);
		objects[0] = result;
		return true;
	}
}
