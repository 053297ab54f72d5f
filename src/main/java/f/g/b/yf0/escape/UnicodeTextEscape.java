package f.g.b.yf0.escape;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import font.table.model.NameString;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * Reads the data bytes of an escape record and decodes them to a string.
 * 
 */
public class UnicodeTextEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		NameString record = new NameString(out_record[0]);

		byte[] data = reader.readBytes(record.byteCount & 0xffff);
		// The bytes are decoded with the ASCII code page; the length comes from the unsigned
		// 16-bit byte count, up to 65535 bytes.
		record.value = CodePageEncoding.getAscii().decodeToString(data);

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
