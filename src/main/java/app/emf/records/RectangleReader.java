/*
 * Reads four 32-bit values into a RectRecord as left, top, right and bottom.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RectRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class RectangleReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		RectRecord rec = new RectRecord(recPtr[0]);
		BinaryReader reader = new BinaryReader(ms);
		{
			// All four are read before any is stored, so this read order must match the
			// assignments below.
			long l = reader.readUInt32();
			long l2 = reader.readUInt32();
			long l3 = reader.readUInt32();
			long l4 = reader.readUInt32();
			rec.left = l;
			rec.top = l2;
			rec.right = l3;
			rec.bottom = l4;
		}
		recPtr[0] = rec;
		return true;
	}
}
