package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.GsubTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * This class processes the WMF QueryDibSupport escape.
 * 
 */
public class QueryDibSupportEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{
		EscapeRecord record = new GsubTable(out_record[0]);

		// The byte count MUST be 0x0000; any data present is skipped.
		if ((record.byteCount & 0xffff) != 0)
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfQueryDibSupportEscape record. MUST be 0x0000");
			// The unsigned count moves the stream forward from the current position so the next
			// record starts in step; the escape is still accepted.
			reader.stream.seek(record.byteCount & 0xffff, 1);
		}

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
