package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.FeatTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * This class processes the WMF GetPairKernTable escape.
 * 
 */
public class GetPairKernTableEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		EscapeRecord record = new FeatTable(out_record[0]);

		// The byte count MUST be 0x0000; any data present is skipped.
		if ((record.byteCount & 0xffff) != 0)
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfGetPairKernTableEscape record. MUST be 0x0000");
			// Skipping forward by the unsigned count keeps the stream aligned with the next
			// record; the escape is accepted either way, returning true.
			reader.stream.seek(record.byteCount & 0xffff, 1);
		}

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
