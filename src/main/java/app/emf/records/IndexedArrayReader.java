/*
 * Decodes a PolyTextExRecord in the same layout as ArrayRecordReader: a bounding box, a count, two
 * scale values and a 32-bit value giving the number of GlyphRun entries. Each entry is parsed by
 * IndexTableReader from the record's start offset with a second argument of 2 instead of 1, and
 * the record then replaces the header in slot 0.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.GlyphRun;
import font.table.reader.IndexTableReader;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.PolyTextExRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class IndexedArrayReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		// Backs up over the 8-byte record type and size, so entry offsets are measured from the
		// record start.
		final long offset = stream.position() - 8L;
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final PolyTextExRecord record = new PolyTextExRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		record.count = r.readUInt32() & 0xFFFFFFFFL;
		record.exScale = r.readInt();
		record.eyScale = r.readInt();
		record.flags = r.readUInt32();
		// flags is the entry count, checked at one byte per entry; a flags value of 50 in a
		// 40-byte record throws before the array is created.
		checkCount(record.flags & 0xFFFFFFFFL, 1L, header);
		final GlyphRun[] texts = new GlyphRun[(int) record.flags];
		for (int i = 0; i < texts.length; ++i) {
			texts[i] = (GlyphRun) new IndexTableReader(offset, 2).readIndexTable(r);
		}
		record.texts = texts;
		records[0] = record;
		return true;
	}

	/**
	 * The count times elementSize must fit both the unsigned record size and an int.
	 */
	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
