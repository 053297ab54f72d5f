package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.GlyphOutlineTable;
import app.graphics.core.metafile.records.EscapeRecord;

public class RawDataEscape extends WmfEscapeHandler
{
	/**
	 * Reads the data bytes of the escape, as many as the byte count gives, and
	 * returns the created record to the caller.
	 */
	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{
		// The created record always replaces the caller's record; the byte count is masked to
		// unsigned 16 bits, so at most 65535 bytes are read.
		GlyphOutlineTable record = new GlyphOutlineTable(out_record[0]);

		// unmarshal the specific data for this escape type
		record.outline = reader.readBytes(record.byteCount & 0xffff);

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
