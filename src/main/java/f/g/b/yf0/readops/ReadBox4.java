package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.BoxRecord;
import f.g.b.yf0.dispatch.Matcher2;
import core.graphics.imaging.emf.types.FloatRect;

/**
 * Reads the box as four singles in x, y, width, height order; records[0] is replaced with the
 * typed record.
 */
public class ReadBox4 extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		BoxRecord record = new BoxRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		FloatRect box = new FloatRect();
		box.x = reader.readSingle();
		box.y = reader.readSingle();
		box.width = reader.readSingle();
		box.height = reader.readSingle();
		record.box = box;
		records[0] = record;
		return true;
	}
}
