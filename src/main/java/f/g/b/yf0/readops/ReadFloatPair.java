package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.FloatPairRecord;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * Reads two singles, first then second, into a FloatPairRecord that replaces records[0] in the
 * caller's array.
 */
public class ReadFloatPair extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		FloatPairRecord record = new FloatPairRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.first = reader.readSingle();
		record.second = reader.readSingle();
		records[0] = record;
		return true;
	}
}
