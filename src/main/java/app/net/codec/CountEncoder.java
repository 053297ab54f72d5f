/*
 * Writes a ScalarRecord as its value in one 32-bit slot, after the shared prefix from
 * RecordWriter.writePair.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ScalarRecord;
import app.codec.RecordWriter;

public class CountEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32((int) (((ScalarRecord) rec).value & 0xFFFFFFFF));
		return true;
	}
}
