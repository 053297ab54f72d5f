/*
 * Reads four signed 32-bit ints as left, top, right and bottom into a BoundingBox, attaches it to
 * a SingleRefRecord built from the header, and returns that record through slot 0 of the caller's
 * array.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.SingleRefRecord;

public class RectFieldRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		BinaryReader binaryReader = new BinaryReader(byteStream);

		RecordHeader videoListStream = emfRecord[0];
		SingleRefRecord metaRecord = new SingleRefRecord(videoListStream);
		// No ordering check is made, so right may end up less than left.
		BoundingBox boundsBox = new BoundingBox();
		boundsBox.left = binaryReader.readInt32();
		boundsBox.top = binaryReader.readInt32();
		boundsBox.right = binaryReader.readInt32();
		boundsBox.bottom = binaryReader.readInt32();

		metaRecord.bounds = boundsBox;

		emfRecord[0] = metaRecord;

		return true;
	}

}
