/*
 * Reads a PolygonRecord2: a four-integer bounding box, a 32-bit count and that many coordinate
 * pairs read by CodecUtils.readPairArray. The count is bounded by the record size before the pairs
 * are read, and the result replaces the header in slot 0.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.PolygonRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class OffsetRecordReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final PolygonRecord2 record = new PolygonRecord2(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		// count is kept both in the record and locally, so the check and the read use the same
		// value.
		final long count = record.count = r.readUInt32();
		// Each pair is two 32-bit values; the check bounds the pair bytes by the record size and
		// Integer.MAX_VALUE before the pairs are read.
		checkCount(count & 0xFFFFFFFFL, 8L, header);
		record.points = CodecUtils.readPairArray(count, r);
		records[0] = record;
		return true;
	}

	/**
	 * A count of 3 needs 24 bytes, so in a 20-byte record it throws InvalidDataException.
	 */
	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
