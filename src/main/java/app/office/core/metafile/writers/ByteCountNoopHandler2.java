/*
 * Writes no bytes itself; a byteCount of 0x10020 masks to 0x20, so the base stream is sought by 32
 * with origin 1, and the result is always true.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class ByteCountNoopHandler2 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		if ((rec.byteCount & 0xFFFF) != 0) {
			writer.getBaseStream().seek(rec.byteCount & 0xFFFF, 1);
		}
		return true;
	}
}
