/*
 * Writes a StretchModeRecord as its stretch mode in one 32-bit slot after the shared prefix.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.StretchModeRecord;
import app.codec.RecordWriter;

public class FlagEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		// Masking with 0xFFFFFFFF keeps all 32 bits, so the mode is written unchanged.
		w.writeInt32(((StretchModeRecord) rec).stretchMode & 0xFFFFFFFF);
		return true;
	}
}
