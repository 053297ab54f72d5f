/*
 * Reads a 32-bit length followed by that many bytes into a BufferRecord, and throws
 * InvalidDataException for a length the record cannot hold.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.BufferRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;

public class LengthPrefixedReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		BufferRecord rec = new BufferRecord(recPtr[0]);
		BinaryReader reader = new BinaryReader(ms);
		{
			long l = reader.readUInt32();
			rec.size3 = l;
			// the data must fit in the record after its 12 bytes of header and length
			if (l > rec.size - 12L) {
				throw new InvalidDataException();
			}
			// A zero length reads nothing and leaves payload as the constructor set it.
			if ((l & 4294967295L) > 0L) {
				rec.payload = reader.readBytes((int)l);
			}
		}
		recPtr[0] = rec;
		return true;
	}
}
