/*
 * Reads one value and stores its low 32 bits as offset5 of an OffsetRecord returned in recPtr[0].
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.OffsetRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.ByteStream;
import app.helpers.Calculations;

public class UInt32ValueReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		OffsetRecord rec = new OffsetRecord(recPtr[0]);
		{
			long m1 = Calculations.readStreamLong(ms);
			
			// The mask bounds the stored value to 0 to 4294967295.
			m1 &= 4294967295L;
			rec.offset5 = m1;
		}
		recPtr[0] = rec;
		return true;
	}
}
