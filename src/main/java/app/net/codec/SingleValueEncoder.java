/*
 * Writes a LongRecord2 as its offset7 value in a single 32-bit slot after the shared prefix; the
 * int cast keeps only the low 32 bits.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.LongRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class SingleValueEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		LongRecord2 r = (LongRecord2) rec;
		w.writeInt32((int) (r.offset7 & 0xFFFFFFFF));
		return true;
	}
}
