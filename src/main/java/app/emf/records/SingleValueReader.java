/*
 * Reads one value after the header into a LongValueRecord2 returned in recPtr[0].
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.LongValueRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.ByteStream;
import app.helpers.Calculations;

public class SingleValueReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		LongValueRecord2 rec = new LongValueRecord2(recPtr[0]);
		{
			// The value is stored as read, without the 32-bit mask that the sibling readers apply.
			rec.value = Calculations.readStreamLong(ms);
		}
		recPtr[0] = rec;
		return true;
	}
}
