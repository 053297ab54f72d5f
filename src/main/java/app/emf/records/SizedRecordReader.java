/*
 * Reads an ArcRecord: a bounding box stored as arcBox, three unsigned 32-bit values, and one
 * GlyphRun parsed by IndexTableReader from the record start offset with a second argument of 1,
 * the same argument ArrayRecordReader passes.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.GlyphRun;
import font.table.reader.IndexTableReader;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.ArcRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class SizedRecordReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		// The 8 bytes subtracted are the record type and size that have already been consumed.
		final long offset = stream.position() - 8L;
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final ArcRecord record = new ArcRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.arcBox = b;
		record.arcFlags = r.readUInt32() & 0xFFFFFFFFL;
		record.startAngle = r.readUInt32() & 0xFFFFFFFFL;
		record.sweepAngle = r.readUInt32() & 0xFFFFFFFFL;
		record.arcPath = (GlyphRun) new IndexTableReader(offset, 1).readIndexTable(r);
		records[0] = record;
		return true;
	}
}
