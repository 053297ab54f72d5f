/*
 * Reads a clip rectangle as four signed 32-bit ints, left, top, right and bottom, into a
 * ClipRecord built from the header, and overwrites slot 0 of the caller's array with it.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.ClipRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ShortRectRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		BinaryReader reader = new BinaryReader(byteStream);

		RecordHeader recordHead = emfRecord[0];
		ClipRecord metaRecord = new ClipRecord(recordHead);

		BoundingBox clip = new BoundingBox();
		clip.left = reader.readInt32();
		clip.top = reader.readInt32();
		clip.right = reader.readInt32();
		clip.bottom = reader.readInt32();

		metaRecord.clip = clip;

		// Callers see the result only through this array slot.
		emfRecord[0] = metaRecord;

		return true;
	}

}
