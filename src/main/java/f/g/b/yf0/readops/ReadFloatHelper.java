package f.g.b.yf0.readops;

import core.base.common.util.Helpers;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.StreamValueRecord;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * Reading is delegated to Helpers.readValue on the raw stream; no BinaryReader is created here.
 */
public class ReadFloatHelper extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		StreamValueRecord record = new StreamValueRecord(records[0]);
		record.value = Helpers.readValue(stream);
		records[0] = record;
		return true;
	}
}
