/*
 * Reads four signed 32-bit ints, x numerator, x denominator, y numerator and y denominator in that
 * order, into a ViewScaleRecord placed in slot 0 of the caller's array in place of the header.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ViewScaleRecord;

public class IntPairRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		RecordHeader videoListStream = emfRecord[0];

		BinaryReader binaryReader = new BinaryReader(byteStream);

		ViewScaleRecord metricRecord = new ViewScaleRecord(videoListStream);
		// Denominators are stored as read, including zero, since no division happens here.
		int xNum = binaryReader.readInt32();
		int xDenom = binaryReader.readInt32();
		int yNum = binaryReader.readInt32();
		int yDenom = binaryReader.readInt32();

		metricRecord.xNum = xNum;
		metricRecord.xDenom = xDenom;
		metricRecord.yNum = yNum;
		metricRecord.yDenom = yDenom;

		emfRecord[0] = metricRecord;

		return true;
	}

}
