/*
 * Reads a CommentDataRecord whose two 32-bit length fields give the byte sizes of a UTF-16
 * little-endian text and a raw data block that follow it. Both lengths are checked against the
 * record size before any of those bytes are read.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.CommentDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class BlobDataReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final CommentDataRecord r = new CommentDataRecord(header);
		final BinaryReader binaryReader = new BinaryReader(stream);
		// Only the low 16 bits of the first value are kept.
		r.flags = (int) (binaryReader.readUInt32() & 0xFFFFL);
		r.commentIdentifier = binaryReader.readUInt32();
		r.publicCommentIdentifier = binaryReader.readUInt32();
		checkCount(r.commentIdentifier & 0xFFFFFFFFL, 1L, header);
		checkCount(r.publicCommentIdentifier & 0xFFFFFFFFL, 1L, header);
		// commentIdentifier is a byte count, not a character count: 10 bytes decode to 5 UTF-16
		// code units.
		r.text = CodePageEncoding.getUnicodeLittleEndian()
				.decodeToString(binaryReader.readBytes((int) r.commentIdentifier));
		r.data = binaryReader.readBytes((int) r.publicCommentIdentifier);
		records[0] = r;
		return true;
	}

	/**
	 * Rejects a length above the unsigned record size or Integer.MAX_VALUE, which keeps the int
	 * casts of both lengths non-negative.
	 */
	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
