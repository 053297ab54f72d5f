package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.IntValueRecord;
import core.graphics.imaging.emf.plusrecords.ValueRecord;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * Reads one 32-bit integer into an IntValueRecord that replaces records[0]; always reports a
 * match.
 */
public class ReadSingle extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		ValueRecord record = new IntValueRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.value = reader.readInt32();
		records[0] = record;
		return true;
	}
}
