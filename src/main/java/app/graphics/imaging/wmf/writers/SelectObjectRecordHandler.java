/*
 * Writes the record's charStrings bytes, with the record viewed as a CffTable, directly to the
 * output and returns true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;
import font.table.model.CffTable;

public class SelectObjectRecordHandler extends RecordHandler
{
	@Override
	/* override */public boolean execute(EscapeRecord rec, BinaryWriter output)
	{
		output.writeBytes(((CffTable)rec).charStrings);

		return true;
	}
}
