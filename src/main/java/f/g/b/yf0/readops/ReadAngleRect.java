/*
 * Decodes an ArcRecord from the stream: a 32-bit brush id, float start and sweep angles, then a
 * bounding rectangle in x, y, width, height order. The rectangle is four 16-bit integers when flag
 * 14 is set and four floats otherwise. The result replaces records[0], and the method always
 * returns true.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RectangleBase;
import metafile.emfplus.records.ShortRectangle;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.ArcRecord;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadAngleRect extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		ArcRecord fo = new ArcRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		fo.brushId = reader.readInt32();
		fo.startAngle = reader.readSingle();
		// negative start angles are brought into the 0..360 range
		if (fo.startAngle < 0.0f)
		{
			// Only one 360 is added, so -90 becomes 270 but -400 becomes -40. The sweep angle is
			// kept as read.
			fo.startAngle += 360.0f;
		}
		fo.sweepAngle = reader.readSingle();
		RectangleBase rect = null;
		if (fo.hasFlag(14))
		{
			rect = new ShortRectangle();
			ShortRectangle box = (ShortRectangle)rect;
			box.x = reader.readInt16();
			box.y = reader.readInt16();
			box.width = reader.readInt16();
			box.height = reader.readInt16();
		}
		else
		{
			rect = new FloatRectangle();
			FloatRectangle box = (FloatRectangle)rect;
			box.x = reader.readSingle();
			box.y = reader.readSingle();
			box.width = reader.readSingle();
			box.height = reader.readSingle();
		}
		fo.rectData = rect;
		records[0] = fo;
		return true;
	}
}
