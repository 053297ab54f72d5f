/*
 * Reads a PolyPolygonRecord2: a four-integer bounding box, a 32-bit count and that many points
 * read by CodecUtils.readPointArray. The count is checked against the record size before the
 * points are read, and the record replaces the header in slot 0.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;
import app.graphics.core.metafile.records.PolyPolygonRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;

public class ReferenceReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final PolyPolygonRecord2 record = new PolyPolygonRecord2(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		// The same raw count goes to checkCount (masked) and to readPointArray.
		final long count = record.count = r.readUInt32();
		// Each point is two 16-bit coordinates; the check bounds the point bytes by the
		// record size and Integer.MAX_VALUE.
		checkCount(count & 0xFFFFFFFFL, 4L, header);
		record.points = CodecUtils.readPointArray(count, r);
		records[0] = record;
		return true;
	}

	/**
	 * A count of 6 needs 24 bytes and passes only for a record size of 24 or more.
	 */
	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
