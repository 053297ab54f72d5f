/*
 * Reads a ScalarRecord whose body is one value from Calculations.readStreamLong, stored unmasked,
 * and places the record in slot 0 of the caller's array.
 */
package app.emf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ScalarRecord;
import app.emf.RecordReader;

public class ValueWrapperReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final ScalarRecord r = new ScalarRecord(header);
		r.value = Calculations.readStreamLong(stream);
		records[0] = r;
		return true;
	}
}
