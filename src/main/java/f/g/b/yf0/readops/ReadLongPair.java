/*
 * Reads x and then y as unsigned 32-bit values into a PointRecord that replaces records[0]. It
 * always returns true.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.PointRecord;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadLongPair extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		PointRecord record = new PointRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.x = reader.readUInt32();
		record.y = reader.readUInt32();
		records[0] = record;
		return true;
	}
}
