/*
 * Writes a TextAlignmentRecord as its text alignment mode in one 32-bit slot, after the shared
 * prefix from RecordWriter.writePair.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextAlignmentRecord;
import app.codec.RecordWriter;

public class ValueEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32((int) (((TextAlignmentRecord) rec).textAlignmentMode & 0xFFFFFFFF));
		return true;
	}
}
