/*
 * Parses a record made of a bounding rectangle, two unsigned 32-bit fields and a nested object,
 * and returns them as an RgnDataRecord in objects[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.RgnDataRecord;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class ExtendedRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		RgnDataRecord result = new RgnDataRecord(objects[0]);
		Rectangle rect = new Rectangle();
		rect.left = reader.readInt32();
		rect.top = reader.readInt32();
		rect.right = reader.readInt32();
		rect.bottom = reader.readInt32();
		result.bounds = rect;
		result.rgnDataSize = reader.readUInt32();
		result.brushHandle = reader.readUInt32();
		// A fresh ObjectRecord reads from the same reader, so its object starts right after
		// brushHandle. Its result is cast to ArrayHolder, and any other type throws
		// ClassCastException.
		result.rgnData = (ArrayHolder)new f.g.b.yf0.metafile2.ObjectRecord().read(reader);
		objects[0] = result;
		return true;
	}
}
