package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.VmtxTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class TextDataEscape extends WmfEscapeHandler
{

	/**
	 * Reads as many data bytes as the byte count gives and returns the
	 * created record to the caller.
	 */
	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{
		VmtxTable record = new VmtxTable(out_record[0]);

		// The unsigned 16-bit byte count sets the length, so the read spans 0 to 65535 bytes.
		record.metrics = reader.readBytes(record.byteCount & 0xffff);

		out_record[0] = record;

		return true;
	}
}
