/*
 * Writes a LayoutModeRecord as its layout mode in one 32-bit slot, after the shared prefix from
 * RecordWriter.writePair.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.LayoutModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class KeyEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32((int) (((LayoutModeRecord) rec).layoutMode & 0xFFFFFFFF));
		return true;
	}
}
