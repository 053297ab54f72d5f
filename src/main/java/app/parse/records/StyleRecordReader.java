/*
 * Parses a record of a rectangle, an unsigned object id and a nested object, and stores the nested
 * object as fontHandle on an app.geometry.model.ObjectRecord in objects[0].
 */
package app.parse.records;

import app.geometry.model.ObjectRecord;
import app.geometry.model.RecordHeader;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class StyleRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		ObjectRecord result = new ObjectRecord(objects[0]);
		Rectangle penRef = new Rectangle();
		penRef.left = reader.readInt32();
		penRef.top = reader.readInt32();
		penRef.right = reader.readInt32();
		penRef.bottom = reader.readInt32();
		result.penRef = penRef;
		result.objectId = reader.readUInt32();
		// The nested reader is f.g.b.yf0.metafile2.ObjectRecord, a different type from the
		// imported result class of the same simple name; its result is cast to ArrayHolder.
		result.fontHandle = (ArrayHolder)new f.g.b.yf0.metafile2.ObjectRecord().read(reader);
		objects[0] = result;
		return true;
	}
}
