package app.emf.records;

import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.RecordHeader;

public class SkipToEndRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		// Skips the record body; the 8 header bytes have already been read
		int size = emfRecord[0].size - 8;
		long currentStreamPosition = byteStream.position();
		byteStream.setPosition(currentStreamPosition + size);

		return true;
	}

}
