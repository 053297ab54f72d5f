package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.HdmxTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * This class processes the WMF OpenChannel escape.
 * No parameters will be processed for this escape.
 */
public class OpenChannelEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		EscapeRecord record = new HdmxTable(out_record[0]);

		// The byte count MUST be 0x0000; any data present is skipped.
		if ((record.byteCount & 0xffff) != 0)
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfOpenChannelEscape record. MUST be 0x0000");
			// Origin 1 skips forward from the current position by the unsigned count, so following
			// reads begin at the next record; still accepted.
			reader.stream.seek(record.byteCount & 0xffff, 1);
		}

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
