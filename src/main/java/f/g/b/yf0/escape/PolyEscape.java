package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.LocaTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * Reads a count followed by offset data whose size follows from the record
 * size.
 */
public class PolyEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		LocaTable record = new LocaTable(out_record[0]);

		int polygonCount = reader.readUInt16();
		record.offsetCount = polygonCount;

		// positions are taken relative to a point 12 bytes before the current
		// one; the bytes up to that point plus the count are skipped
		long polyStart = reader.stream.position() - 12;
		// With a count of 20 and record.sequence of 30, 20 - 12 = 8 bytes are skipped and 60 - 20
		// = 40 offset bytes kept.
		long polyToSize = (polygonCount & 0xffff) + polyStart - reader.stream.position();

		// the rest of the record (size in words * 2) holds the offsets
		long polyOffset = (((record.sequence & 0xffffffffl) * 2L) & 0xffffffffl) + polyStart - (polyStart
				+ (polygonCount & 0xffff));

		// A count below 12, or record.sequence * 2 below the count, rejects the escape after the
		// count bytes are consumed; the caller's record stays unchanged.
		if (polyToSize < 0 || polyOffset < 0 || polyOffset > Integer.MAX_VALUE)
		{
			DebugLog.debug("Warning: Invalid count or record size for WmfPolyEscape record.");
			return false;
		}

		reader.readBytes((int) polyToSize);
		record.offsets = reader.readBytes((int) polyOffset);

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
