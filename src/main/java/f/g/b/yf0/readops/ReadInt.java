/*
 * Reads one float as the angle of a RotateRecord, which replaces records[0]. It always returns
 * true.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.RotateRecord;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadInt extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		RotateRecord record = new RotateRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.angle = reader.readSingle();
		records[0] = record;
		return true;
	}
}
