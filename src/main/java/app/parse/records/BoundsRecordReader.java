/*
 * Reads a rectangle as four signed 32-bit values in left, top, right, bottom order and stores it
 * as the box of a BoxObject, which replaces the header in objects[0].
 */
package app.parse.records;

import app.geometry.model.BoxObject;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class BoundsRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		BoxObject result = new BoxObject(objects[0]);
		Rectangle rect = new Rectangle();
		rect.left = reader.readInt32();
		rect.top = reader.readInt32();
		rect.right = reader.readInt32();
		rect.bottom = reader.readInt32();
		result.box = rect;
		objects[0] = result;
		return true;
	}
}
