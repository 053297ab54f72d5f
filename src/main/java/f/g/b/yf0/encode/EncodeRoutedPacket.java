package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.ShortPoint;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.CurveRecord;
import font.tables.TableHandler;

public class EncodeRoutedPacket extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream srcStream)
	{
		CurveRecord p = (CurveRecord) item0;

		BinaryWriter bw = new BinaryWriter(srcStream);

		// A fixed prefix of four 4-byte fields comes first: tension, curveOffset, numSegments and
		// count, 16 bytes before the points.
		bw.writeFloat(p.tension);
		bw.writeInt32(p.curveOffset);
		bw.writeInt32(p.numSegments);
		bw.writeInt32(p.count);

		// flag 14 selects short points
		if(p.hasFlag(14))
		{
			// Only the short and float point forms are handled here. No integer form is checked.
			CodecUtils.writeRefPairs(ObjectConverter.coerceToType(p.pointData,ShortPoint[].class),bw);
		}
		else
		{
			// write the points
			CodecUtils.writePointF2Array(ObjectConverter.coerceToType(p.pointData,PointF2[].class),bw);
		}
	}
}
