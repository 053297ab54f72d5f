/*
 * Writes no bytes itself: if byteCount's low 16 bits are nonzero it seeks the base stream by that
 * amount with origin 1; it always returns true.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class SkipFlagNoopHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		if ((rec.byteCount & 0xFFFF) != 0) {
			writer.getBaseStream().seek(rec.byteCount & 0xFFFF, 1);
		}
		return true;
	}
}
