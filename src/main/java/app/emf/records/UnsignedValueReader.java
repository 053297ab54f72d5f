/*
 * Reads a MapModeRecord whose body is one value from Calculations.readStreamLong, kept to its low
 * 32 bits, and stores the record in slot 0.
 */
package app.emf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.MapModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class UnsignedValueReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final MapModeRecord r = new MapModeRecord(header);
		// The mask maps a negative long from the helper into 0 to 4294967295.
		r.mapMode = Calculations.readStreamLong(stream) & 0xFFFFFFFFL;
		records[0] = r;
		return true;
	}
}
