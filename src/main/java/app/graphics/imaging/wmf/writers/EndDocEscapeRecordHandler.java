/*
 * Expects the low 16 bits of byteCount to be zero; if they are not, it logs a warning and seeks
 * the output's base stream by that many bytes, returning true either way.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.logging.DebugLog;
import app.graphics.core.metafile.records.EscapeRecord;

public class EndDocEscapeRecordHandler extends RecordHandler
{
	@Override
	/* override */public boolean execute(EscapeRecord rec, BinaryWriter output)
	{
		if (0 != (rec.byteCount & 0xFFFF))
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfEndDocEscape record. MUST be 0x0000");
			output.getBaseStream().seekRelative(rec.byteCount & 0xFFFF, 1);
		}

		return true;
	}
}
