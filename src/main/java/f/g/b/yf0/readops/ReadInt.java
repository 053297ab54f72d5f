package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.FloatRecord;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * Reads one single-precision value into a FloatRecord that replaces records[0]; always returns
 * true.
 */
public class ReadInt extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		FloatRecord record = new FloatRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.value = reader.readSingle();
		records[0] = record;
		return true;
	}
}
