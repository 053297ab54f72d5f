/*
 * Writes a rectangle-array record: the count as an int32, then the rectangles as int16 values or
 * floats depending on flag 14.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectArrayRecord;
import font.tables.TableHandler;

public class EncodeRoutedBlock extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream1)
	{
		RectArrayRecord p = (RectArrayRecord) item0;

		BinaryWriter bw = new BinaryWriter(dstStream1);

		// The count written is the record's own field, not the array length, so both must be kept
		// in step by whoever builds the record.
		bw.writeInt32((int) p.count);

		// write the rectangles
		if(p.hasFlag(14))
		{
			// With flag 14 set, rects is converted to ShortRectangle[]; without it, rects is
			// converted to FloatRectangle[].
			CodecUtils.writeShortRectangleArray(ObjectConverter.coerceToType(p.rects,ShortRectangle[].class),bw);
		}
		else
		{
			CodecUtils.writeFloatRectangleArray(ObjectConverter.coerceToType(p.rects,FloatRectangle[].class),bw);
		}
	}
}
