/*
 * Reads a RegionDataRecord: a 32-bit data size, a mode value and, when the size is non-zero, a
 * structure parsed by TableDirectoryReader. The bytes that parse consumes must equal the declared
 * size, or InvalidDataException is thrown.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.FontSelection;
import font.table.reader.TableDirectoryReader;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionDataRecord;
import app.emf.RecordReader;

public class LengthPrefixedReader2 extends RecordReader {
	@Override
	public boolean readRecords(final RecordHeader[] records, final ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final RegionDataRecord rec = new RegionDataRecord(header);
		rec.rgnDataSize = r.readUInt32();
		rec.regionMode = r.readUInt32() & 0xFFFFFFFFL;
		// A size of zero skips parsing and leaves rgnData unset.
		if ((rec.rgnDataSize & 0xFFFFFFFFL) > 0L) {
			final long start = r.stream.position();
			rec.rgnData = (FontSelection) new TableDirectoryReader().readTableDirectory(r);
			// the data read must match the declared size
			final int consumed = (int) (r.stream.position() - start);
			// For a declared size of 48, the parse must advance the stream by exactly 48 bytes.
			if (consumed != (rec.rgnDataSize & 0xFFFFFFFFL)) {
				throw new InvalidDataException();
			}
		}
		records[0] = rec;
		return true;
	}
}
