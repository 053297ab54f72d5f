/*
 * Parses a record holding a rectangle, an unsigned 32-bit count, a point list of that count and a
 * byte block of the same count, and returns them as a BitmapRecord2 in objects[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.BitmapRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import parser.handlers.TableParser;

public class ByteBlobReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		BitmapRecord2 result = new BitmapRecord2(objects[0]);
		Rectangle region = new Rectangle();
		region.left = reader.readInt32();
		region.top = reader.readInt32();
		region.right = reader.readInt32();
		region.bottom = reader.readInt32();
		result.region = region;
		// This one count drives both the point read and the byte read, so a count of 3 reads three
		// points and then 3 bytes.
		result.offset13 = reader.readUInt32();
		result.images = ArrayUtil.readPoints(result.offset13, reader);
		byte[] data = new byte[(int)result.offset13];
		byte[] buffer = reader.readBytes((int)result.offset13);
		// The bytes are copied into a separate array of the same length before being stored as
		// data.
		ValueConverter.copyArrayElements(SystemArray.wrap(buffer), 0, SystemArray.wrap(data), 0, (int)result.offset13);
		result.data = data;
		objects[0] = result;
		return true;
	}
}
