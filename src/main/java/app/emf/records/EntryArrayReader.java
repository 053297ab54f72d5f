/*
 * Reads an ImageListRecord: a 32-bit count, that many Interval entries of two 32-bit values each,
 * and then 8 further bytes kept as data. The count is checked against the record size before the
 * entries are allocated.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.Interval;
import app.graphics.core.metafile.records.ImageListRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class EntryArrayReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final ImageListRecord r = new ImageListRecord(header);
		final BinaryReader binaryReader = new BinaryReader(stream);
		r.length = binaryReader.readUInt32();
		// Each entry takes 8 bytes, so a count of 4 needs at least 32 bytes of record size to
		// pass.
		checkCount(r.length & 0xFFFFFFFFL, 8L, header);
		final Interval[] entries = new Interval[(int) r.length];
		for (int i = 0; i < entries.length; ++i) {
			final Interval entry = new Interval();
			entry.start = binaryReader.readUInt32();
			entry.end = binaryReader.readUInt32();
			entries[i] = entry;
		}
		r.entries = entries;
		// These 8 bytes are read whatever the count is, including zero.
		r.data = binaryReader.readBytes(8);
		records[0] = r;
		return true;
	}

	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
