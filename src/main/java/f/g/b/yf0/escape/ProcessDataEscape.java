package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.GlyphDataTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * Reads the data bytes of an escape record.
 *
 */
public class ProcessDataEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{
		// Masking gives the unsigned 16-bit byte count, so 0x8000 reads 32768 bytes rather than a
		// negative length.
		GlyphDataTable record = new GlyphDataTable(out_record[0]);

		// read as many bytes as the byte count gives
		record.data = reader.readBytes(record.byteCount&0xffff);

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
