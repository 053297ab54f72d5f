/*
 * Reads a source rectangle and two size values, target and then alternate, into a DualRefRecord
 * that replaces the header in objects[0].
 */
package app.parse.records;

import app.geometry.model.DualRefRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class TripleRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		DualRefRecord result = new DualRefRecord(objects[0]);
		Rectangle rect = new Rectangle();
		rect.left = reader.readInt32();
		rect.top = reader.readInt32();
		rect.right = reader.readInt32();
		rect.bottom = reader.readInt32();
		result.sourceRef = rect;
		// The two sizes follow the rectangle directly, each width then height, so the body is 32
		// bytes in all: 16 for the rectangle and 8 for each size.
		IntSize targetRef = new IntSize();
		targetRef.width = reader.readInt32();
		targetRef.height = reader.readInt32();
		result.targetRef = targetRef;
		IntSize alternateRef = new IntSize();
		alternateRef.width = reader.readInt32();
		alternateRef.height = reader.readInt32();
		result.alternateRef = alternateRef;
		objects[0] = result;
		return true;
	}
}
