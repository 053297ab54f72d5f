/*
 * Reads a TextBoundsRecord: a four-integer bounding box, three unsigned 32-bit values, and one
 * GlyphRun parsed by IndexTableReader from the record start offset with a second argument of 2.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.GlyphRun;
import font.table.reader.IndexTableReader;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextBoundsRecord;
import app.emf.RecordReader;

public class MatrixRecordReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		// start of the record, including its 8-byte type and size
		final long offset = stream.position() - 8L;
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final TextBoundsRecord record = new TextBoundsRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		// The mask keeps each unsigned read within 0 to 4294967295.
		record.graphicsMode = r.readUInt32() & 0xFFFFFFFFL;
		record.exScale = r.readUInt32() & 0xFFFFFFFFL;
		record.eyScale = r.readUInt32() & 0xFFFFFFFFL;
		// Only a single entry is read here, so no count is checked against the record size.
		record.textEmr = (GlyphRun) new IndexTableReader(offset, 2).readIndexTable(r);
		records[0] = record;
		return true;
	}
}
