/*
 * Reads an ArrayDataRecord: a four-integer bounding box, a 32-bit count, then count coordinate
 * pairs through CodecUtils.readPairArray and count trailing bytes. The count is checked against
 * the record size before either array is read, and the finished record is stored back into slot 0
 * of the caller's array.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.office.util.CodecUtils;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.ArrayDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class BinaryBlobReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final ArrayDataRecord record = new ArrayDataRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		final long count = r.readUInt32();
		// flags keeps the count and later sizes the byte array, so the pair array and the byte
		// array have the same length.
		record.flags = count;
		// Each element is an 8-byte pair plus one byte of the trailing array sized by the same
		// count.
		checkCount(count & 0xFFFFFFFFL, 9L, header);
		record.points = CodecUtils.readPairArray(count, r);
		// one byte per point follows the points
		final byte[] data = new byte[(int) record.flags];
		// The bytes are copied from the read buffer into data through SystemArray wrappers; for a
		// count of 5, five pairs are read first and then five bytes.
		SystemArray source = SystemArray.wrap(r.readBytes(data.length));
		final byte[] target = data;
		final SystemArray wrappedTarget = SystemArray.wrap(target);
		ValueConverter.copyArrayElements(source, 0, wrappedTarget, 0, (int) record.flags);
		record.data = target;
		records[0] = record;
		return true;
	}

	/**
	 * With elementSize 9, a count of 10 needs 90 bytes and passes only when the unsigned record
	 * size is at least 90 and the product fits in an int.
	 */
	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
