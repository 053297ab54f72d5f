package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import font.table.model.NameRecord;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * Reads a start value, a count and as many data bytes as the count gives.
 */
public class GetColorTableEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		NameRecord record = new NameRecord(out_record[0]);

		// An unsigned 32-bit start value
		long start = 0xFFFFFFFF & reader.readUInt32();
		record.timestamp = start;

		// An unsigned 16-bit count of the bytes that follow
		int count = reader.readUInt16();
		record.flags12 = count;
		// The record's own byte count is not consulted; the stream advances 6 bytes plus the
		// count, e.g. a count of 10 consumes 16.
		record.payload = reader.readBytes(record.flags12 & 0xffff);

		out_record[0] = record;

		return true;
	}
}
