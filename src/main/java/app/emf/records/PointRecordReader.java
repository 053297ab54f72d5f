/*
 * Reads a bounding box as four signed ints in left, top, right, bottom order, stores it as the box
 * of a RefRecord built from the header, and puts that record in slot 0 of the caller's array.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RefRecord;

public class PointRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		BinaryReader reader = new BinaryReader(byteStream);

		RecordHeader recordHead = emfRecord[0];
		RefRecord metaRecord = new RefRecord(recordHead);

		BoundingBox boundsBox = new BoundingBox();
		boundsBox.left = reader.readInt32();
		boundsBox.top = reader.readInt32();
		boundsBox.right = reader.readInt32();
		boundsBox.bottom = reader.readInt32();

		metaRecord.box = boundsBox;

		emfRecord[0] = metaRecord;

		return true;
	}
}
