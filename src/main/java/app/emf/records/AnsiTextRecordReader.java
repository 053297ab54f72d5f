/*
 * Replaces the header in slot 0 of the caller's array with a LongValueRecord whose value is one
 * long read by Calculations.readStreamLong, then returns true.
 */
package app.emf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.LongValueRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class AnsiTextRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		RecordHeader recordHead = emfRecord[0];
		LongValueRecord record = new LongValueRecord(recordHead);

		long value = Calculations.readStreamLong(byteStream);
		record.value = value;

		emfRecord[0] = record;

		return true;
	}
}
