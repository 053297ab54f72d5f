package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.ShortPoint;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PointDataRecord2;
import font.tables.TableHandler;

public class EncodeTypedArray extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		PointDataRecord2 pathName = (PointDataRecord2) item0;

		// brush id, count, pointdata
		BinaryWriter bw = new BinaryWriter(out);

		// brush id and count always precede the points, and count is not derived from the array.
		bw.writeInt32(pathName.brushId);
		bw.writeInt32((int) pathName.count);

		// flag 14 selects short points
		if(pathName.hasFlag(14))
		{
			// With flag 14 set, pointData must coerce to short points. Otherwise it must coerce to
			// float pairs.
			CodecUtils.writeRefPairs(ObjectConverter.coerceToType(pathName.pointData,ShortPoint[].class),bw);
		}
		else
		{
			CodecUtils.writePointF2Array(ObjectConverter.coerceToType(pathName.pointData,PointF2[].class),bw);
		}
	}
}
