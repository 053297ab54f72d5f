/*
 * Reads a 32-bit word whose low 16 bits become flags, then a 32-bit length and that many bytes,
 * into a DataBlockRecord.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.DataBlockRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;

public class NameRecordReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		DataBlockRecord rec = new DataBlockRecord(recPtr[0]);
		BinaryReader reader = new BinaryReader(ms);
		{
			int l1 = (int)reader.readUInt32();
			// Only the low half survives: 0x00051234 gives flags 0x1234.
			rec.flags = l1 & 65535;
			long l2 = reader.readUInt32();
			rec.value = l2;
			// the data must fit in the record after its 16 bytes of header, escape and length
			if (l2 > rec.size - 16L) {
				throw new InvalidDataException();
			}
			rec.bytes = reader.readBytes((int)l2);
		}
		recPtr[0] = rec;
		return true;
	}
}
