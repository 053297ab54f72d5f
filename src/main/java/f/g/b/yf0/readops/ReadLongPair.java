package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.IntPairRecord;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * Reads two unsigned 32-bit values, first then second, consuming 8 bytes; records[0] is replaced.
 */
public class ReadLongPair extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		IntPairRecord record = new IntPairRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.first = reader.readUInt32();
		record.second = reader.readUInt32();
		records[0] = record;
		return true;
	}
}
