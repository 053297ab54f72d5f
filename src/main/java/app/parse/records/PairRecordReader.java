/*
 * Reads two signed 32-bit values straight into width and height of a RegionObject, with no
 * intermediate size object, and places it in objects[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.RegionObject;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class PairRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		RegionObject result = new RegionObject(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		result.width = reader.readInt32();
		result.height = reader.readInt32();
		objects[0] = result;
		return true;
	}
}
