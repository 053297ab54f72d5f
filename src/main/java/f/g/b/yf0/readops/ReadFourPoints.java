/*
 * Reads four single bytes in blue, green, red, alpha order into a Color32. That value becomes the
 * color of a ColorRecord, which replaces records[0], and true is always returned.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import metafile.emfplus.records.Color32;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.ColorRecord;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadFourPoints extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		ColorRecord record = new ColorRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		Color32 points = new Color32();
		points.blue = reader.readByte();
		points.green = reader.readByte();
		points.red = reader.readByte();
		points.alpha = reader.readByte();
		record.color = points;
		records[0] = record;
		return true;
	}
}
