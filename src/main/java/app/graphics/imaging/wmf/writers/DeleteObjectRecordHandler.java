/*
 * Writes the record's rangeCount, with the record viewed as a GaspTable, as one 32-bit integer and
 * returns true.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;
import font.table.model.GaspTable;

public class DeleteObjectRecordHandler extends RecordHandler
{
	@Override
	/* override */public boolean execute(EscapeRecord rec, BinaryWriter output)
	{
		output.writeInt32(((GaspTable)rec).rangeCount);

		return true;
	}
}
