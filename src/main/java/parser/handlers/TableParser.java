/*
 * Base for the record readers held in OpcodeTable, plus a shared helper that reads a record
 * header. readHeader notes where the header starts, reads a type and a size through a BinaryReader
 * over the stream, and stores them in the given header. It reports running out of data as false
 * instead of throwing.
 */
package parser.handlers;

import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

import com.aspose.slides.exceptions.EndOfStreamException;

public abstract class TableParser {

	public abstract boolean parse(RecordHeader[] headers, ByteStream stream);

	public static boolean readHeader(RecordHeader header,
							  ByteStream byte_stream) {
		try {
			BinaryReader reader = new BinaryReader(byte_stream);
			// Stored before any read, so it marks where the header begins; it is written even when
			// a read below fails.
			header.offset = reader.stream.getPosition();

			long type = reader.readLong();
			long size = reader.readLong();

			// Only the low 32 bits are kept, giving 0 to 4294967295: a read of -1 becomes
			// 4294967295.
			header.type = type & 0x00000000FFFFFFFFl;
			// The cast keeps only the low 32 bits, so a size beyond the int range wraps and may
			// turn negative.
			header.size = (int)size;
		} catch (EndOfStreamException e) {
			return false;
		}
		return true;
	}
}
