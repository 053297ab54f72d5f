package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.MetricsTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * 
 * This class processes the WMF SetCopyCount escape.
 * 
 */
public class SetCopyCountEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		MetricsTable record = new MetricsTable(out_record[0]);

		// the byte count must be set to 2, otherwise an error will be logged
		if ((record.byteCount & 0xffff) != 2)
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfSetCopyCountEscape record. MUST be 0x0002");
		}

		// read the copy count (an unsigned 2 bytes)
		int advance = reader.readUInt16();
		// Two bytes are always read and the record is always accepted; a byte count other than 2
		// is only logged, never used to skip.
		record.advance = advance;

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
