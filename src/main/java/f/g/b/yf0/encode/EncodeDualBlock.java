/*
 * Writes an arc record as two float angles followed by its bounds. Flag 14 chooses the bounds
 * encoding: four int16 values when it is set, four floats when it is not.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.ArcRecord2;
import graphics.metafile.BaseRecord;
import font.tables.TableHandler;

public class EncodeDualBlock extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream1)
	{
		ArcRecord2 draw = (ArcRecord2) item0;

		// start angle, sweep angle, flags check, rect
		BinaryWriter bw = new BinaryWriter(dstStream1);

		bw.writeFloat(draw.startAngle);
		bw.writeFloat(draw.sweepAngle);

		// bounds
		if(draw.hasFlag(14))
		{
			// rectData must be a ShortRectangle whenever flag 14 is set, or the cast throws.
			// Output size is 8 + 8 = 16 bytes with flag 14, and 8 + 16 = 24 bytes without it.
			ShortRectangle bounds = (ShortRectangle) draw.rectData;

			bw.writeInt16(bounds.x);
			bw.writeInt16(bounds.y);
			bw.writeInt16(bounds.width);
			bw.writeInt16(bounds.height);
		}
		else
		{
			FloatRectangle bounds = (FloatRectangle) draw.rectData;

			bw.writeFloat(bounds.x);
			bw.writeFloat(bounds.y);
			bw.writeFloat(bounds.width);
			bw.writeFloat(bounds.height);
		}
	}
}
