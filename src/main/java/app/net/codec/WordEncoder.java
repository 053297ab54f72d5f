/*
 * Writes a Rop2ModeRecord as its mode cut to the low 16 bits and zero-extended into one 32-bit
 * slot.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.Rop2ModeRecord;
import app.codec.RecordWriter;

public class WordEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32(((Rop2ModeRecord) rec).rop2Mode & 0xFFFF);
		return true;
	}
}
