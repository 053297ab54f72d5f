/*
 * Reads two signed 32-bit values as width and then height of an IntSize and stores it as the
 * origin of an OriginRecord2, which replaces the header in objects[0].
 */
package app.parse.records;

import app.geometry.model.OriginRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class GradientRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		OriginRecord2 result = new OriginRecord2(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		IntSize point = new IntSize();
		point.width = reader.readInt32();
		point.height = reader.readInt32();
		result.origin = point;
		objects[0] = result;
		return true;
	}
}
