package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.CpalTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * This class processes the WMF PostScriptIgnore escape.
 * No data bytes are associated with this record.
 */
public class PostScriptIgnoreEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		EscapeRecord record = new CpalTable(out_record[0]);

		// The byte count MUST be 0x0000; any data present is skipped.
		int byteCount = record.byteCount;
		if ((byteCount & 0xffff) != 0)
		{
			DebugLog.log("Warning: Invalid ByteCount=0x{0:X4} for WmfPostScriptIgnoreEscape record. MUST be 0x0000",
					byteCount);
			// The message shows the raw field while the seek uses its unsigned 16-bit value,
			// moving forward from the current position; the record is still accepted.
			reader.stream.seek(record.byteCount & 0xffff, 1);
		}

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
