/*
 * Writes no bytes itself; a byteCount of 0x10008 masks to 8, so the base stream is sought by 8
 * with origin 1; the result is always true.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class NoopEscapeHandler3 extends RecordHandler {
	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		if ((rec.byteCount & 0xFFFF) != 0) {
			writer.getBaseStream().seek(rec.byteCount & 0xFFFF, 1);
		}
		return true;
	}
}
