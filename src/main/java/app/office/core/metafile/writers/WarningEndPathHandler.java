/*
 * Writes no bytes itself; when byteCount's low 16 bits are nonzero it logs a debug warning and
 * then seeks the base stream by that amount with origin 1, and it always returns true.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WarningEndPathHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		if ((rec.byteCount & 0xFFFF) != 0) {
			DebugLog.debug("Warning: Invalid ByteCount for WmfEndPathEscape record. MUST be 0x0000");
			writer.getBaseStream().seek(rec.byteCount & 0xFFFF, 1);
		}
		return true;
	}
}
