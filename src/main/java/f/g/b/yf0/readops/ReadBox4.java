/*
 * Reads four floats (x, y, width and height) into a FloatRectangle and makes it the clip region of
 * a SetClipRectRecord. That record then replaces records[0], and true is always returned.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.SetClipRectRecord;
import metafile.emfplus.records.FloatRectangle;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadBox4 extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		SetClipRectRecord record = new SetClipRectRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		FloatRectangle box = new FloatRectangle();
		box.x = reader.readSingle();
		box.y = reader.readSingle();
		box.width = reader.readSingle();
		box.height = reader.readSingle();
		record.clipRegion = box;
		records[0] = record;
		return true;
	}
}
