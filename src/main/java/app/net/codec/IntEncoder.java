/*
 * Writes a PolygonFillModeRecord as its fill mode in one 32-bit slot, after whatever
 * RecordWriter.writePair emits for the record.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolygonFillModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class IntEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32((int) (((PolygonFillModeRecord) rec).fillMode & 0xFFFFFFFF));
		return true;
	}
}
