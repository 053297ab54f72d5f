/*
 * Builds an ObjectHandleRecord from the header, fills objectHandle with one long read by
 * Calculations.readStreamLong, and returns the record through slot 0 of the caller's array.
 */
package app.emf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.ObjectHandleRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class TextRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		RecordHeader recordHead = emfRecord[0];
		ObjectHandleRecord metaRecord = new ObjectHandleRecord(recordHead);

		long objectHandle = Calculations.readStreamLong(byteStream);
		metaRecord.objectHandle = objectHandle;

		emfRecord[0] = metaRecord;

		return true;
	}

}
