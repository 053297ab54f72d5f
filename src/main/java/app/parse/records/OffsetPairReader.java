/*
 * Reads two consecutive unsigned 32-bit values into count and stride of a CombineObject, which
 * replaces the header in objects[0]; no other bytes are consumed.
 */
package app.parse.records;

import app.geometry.model.CombineObject;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class OffsetPairReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		CombineObject result = new CombineObject(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		result.count = reader.readUInt32();
		result.stride = reader.readUInt32();
		objects[0] = result;
		return true;
	}
}
