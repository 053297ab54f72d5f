/*
 * Writes a tension-and-points record to the stream: the tension as a float, the count as an int32,
 * then the point array. The record's flags choose the point encoding: int points, short points or
 * float points.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.PointI;
import metafile.emfplus.records.ShortPoint;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.TensionPointsRecord;
import font.tables.TableHandler;

public class EncodeArrayPacket extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream srcStream)
	{
		// tension, count, pointdata
		TensionPointsRecord p = (TensionPointsRecord) item0;

		BinaryWriter bw = new BinaryWriter(srcStream);

		bw.writeFloat(p.tension);
		bw.writeInt32(p.count);

		// Flag 11 is tested before flag 14, so a record with both flags set is written with int
		// points. The count written above is the record's own field, not the array length.
		if(p.hasFlag(11))
		{
			// write the arrays
			CodecUtils.writePointIArray(ObjectConverter.coerceToType(p.pointData,PointI[].class),bw);
		}
		else if(p.hasFlag(14))
		{
			CodecUtils.writeRefPairs(ObjectConverter.coerceToType(p.pointData,ShortPoint[].class),bw);
		}
		else
		{
			CodecUtils.writePointF2Array(ObjectConverter.coerceToType(p.pointData,PointF2[].class),bw);
		}
	}
}
