/*
 * Parses a record of a rectangle, three unsigned 32-bit fields and a nested structure read by
 * DibRecord, and returns them as a ShapeStrokeObject in objects[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.ShapeStrokeObject;
import app.imaging.core.metafile.objects.GlyphRun;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.DibRecord;
import parser.handlers.TableParser;

public class TransformRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		// This must be captured before the first read, 8 bytes behind the body; it is handed to
		// DibRecord together with false.
		long baseOffset = stream.getPosition() - 8l;
		BinaryReader reader = new BinaryReader(stream);
		ShapeStrokeObject result = new ShapeStrokeObject(objects[0]);
		Rectangle rect = new Rectangle();
		rect.left = reader.readInt32();
		rect.top = reader.readInt32();
		rect.right = reader.readInt32();
		rect.bottom = reader.readInt32();
		result.rect = rect;
		// Each of the three values is masked to its unsigned 32-bit range before it is stored.
		result.flags = reader.readUInt32() & 0xffffffffl;
		result.x = reader.readUInt32() & 0xffffffffl;
		result.y = reader.readUInt32() & 0xffffffffl;
		result.pen = (GlyphRun)new DibRecord(baseOffset, false).read(reader);
		objects[0] = result;
		return true;
	}
}
