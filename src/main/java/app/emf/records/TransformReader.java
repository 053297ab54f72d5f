/*
 * Reads a record body that is a single bounding box of four signed 32-bit values (left, top,
 * right, bottom) and returns it as a BoundsRecord in slot 0 of the caller's array; it matches
 * MetricsReader apart from the record type and field name.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.BoundsRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class TransformReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final BoundsRecord record = new BoundsRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		records[0] = record;
		return true;
	}
}
