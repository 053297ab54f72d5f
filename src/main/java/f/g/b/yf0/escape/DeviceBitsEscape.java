package f.g.b.yf0.escape;

import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.KernTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * Reads two sizes and two unsigned 16-bit counts from an escape record.
 */
public class DeviceBitsEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		KernTable record = new KernTable(out_record[0]);

		// The value MUST be 0x0014, and 20 bytes to process.
		if ((record.byteCount & 0xffff) != 20)
		{
			// A mismatch is only logged: exactly 20 bytes are always read, four 32-bit values (16
			// bytes) plus two 16-bit counts (4 bytes), and accepted.
			DebugLog.debug("Warning: Invalid ByteCount for WmfDownloadHeaderEscape record. MUST be 0x0014.");
		}

		SizeS firstFormat = new SizeS();
		firstFormat.width = reader.readInt32();
		firstFormat.height = reader.readInt32();
		record.first = firstFormat;

		SizeS secondFormat = new SizeS();
		secondFormat.width = reader.readInt32();
		secondFormat.height = reader.readInt32();
		record.second = secondFormat;

		record.firstCount = reader.readUInt16();
		record.secondCount = reader.readUInt16();

		out_record[0] = record;

		return true;
	}
}
