/*
 * Writes no bytes itself; when byteCount's low 16 bits are nonzero it logs a debug warning, then
 * seeks the base stream by that amount with origin 1, and always returns true.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class EndDocEscapeHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		if ((rec.byteCount & 0xFFFF) != 0) {
			DebugLog.debug("Warning: Invalid ByteCount for WmfEndDocEscape record. MUST be 0x0000");
			writer.getBaseStream().seek(rec.byteCount & 0xFFFF, 1);
		}
		return true;
	}
}
