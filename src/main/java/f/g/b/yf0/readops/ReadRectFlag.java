/*
 * Decodes a single rectangle into a RectDataRecord, choosing between two encodings by the record's
 * flag 14. The fields are read in x, y, width, height order. The result is stored as rectData, the
 * record replaces records[0], and true is always returned.
 */
package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectDataRecord;
import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RectangleBase;
import metafile.emfplus.records.ShortRectangle;

public class ReadRectFlag extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		RectDataRecord rf = new RectDataRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		RectangleBase rect = null;

		// flag 14 marks a rectangle stored as 16-bit integers
		if (rf.hasFlag(14))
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
			// Without flag 14, the same four fields are read as 32-bit floats, which consumes 16
			// bytes instead of 8.
			rect = new FloatRectangle();
			FloatRectangle box = (FloatRectangle)rect;
			box.x = reader.readSingle();
			box.y = reader.readSingle();
			box.width = reader.readSingle();
			box.height = reader.readSingle();
		}
		rf.rectData = rect;
		records[0] = rf;
		return true;
	}
}
