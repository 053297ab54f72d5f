/*
 * Writes an arc record as its start and sweep angles followed by a bounding rectangle. The
 * record's relative flag chooses the encoding: four int16 values or four floats.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawArcRecord;
import font.tables.TableHandler;

public class EncodeVariantBlock extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream1)
	{
		DrawArcRecord draw = (DrawArcRecord) item0;

		// start angle, sweep angle, then the rectangle as shorts or floats
		BinaryWriter bw = new BinaryWriter(dstStream1);

		bw.writeFloat(draw.startAngle);
		bw.writeFloat(draw.sweepAngle);
		// Here isRelative(), not a compression flag, selects the ShortRectangle branch. rectData
		// must match that choice or the cast throws. Output is 16 bytes when relative and 24 bytes
		// otherwise.
		if(draw.isRelative())
		{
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
