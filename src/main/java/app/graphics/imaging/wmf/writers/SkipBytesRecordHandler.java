/*
 * Writes nothing; when the low 16 bits of byteCount are nonzero it seeks the output's base stream
 * by that amount, and it always returns true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public class SkipBytesRecordHandler extends RecordHandler
{
	@Override
	/* override */public boolean execute(EscapeRecord rec, BinaryWriter output)
	{
		if (0 != (rec.byteCount & 0xFFFF))
		{
			output.getBaseStream().seekRelative(rec.byteCount & 0xFFFF, 1);
		}

		return true;
	}
}
