/*
 * Builds an IhObjectRecord from the header, stores one long read through
 * Calculations.readStreamLong as ihObject, and puts the record in slot 0 of the caller's array
 * before returning true.
 */
package app.emf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.IhObjectRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class UnicodeTextRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		RecordHeader videoListStream = emfRecord[0];
		IhObjectRecord metaRecord = new IhObjectRecord(videoListStream);

		long ihObject = Calculations.readStreamLong(byteStream);
		metaRecord.ihObject = ihObject;

		emfRecord[0] = metaRecord;

		return true;
	}

}
