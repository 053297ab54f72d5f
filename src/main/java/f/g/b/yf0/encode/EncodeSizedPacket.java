/*
 * Writes an image-attributes draw record. It writes the attributes id, the source unit, the source
 * rectangle as four floats and the count, then the points in one of three encodings chosen by the
 * record's flags.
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
import graphics.metafile.DrawImageAttributesRecord;
import font.tables.TableHandler;

public class EncodeSizedPacket extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		DrawImageAttributesRecord dstImage = (DrawImageAttributesRecord) item0;

		// new binary writer , imageAttributesId, 4 floats
		BinaryWriter bw = new BinaryWriter(out);

		// The id and later the count are cast to int, so only their low 32 bits are written. The
		// fixed prefix is 4 + 4 + 16 + 4 = 28 bytes.
		bw.writeInt32((int) dstImage.imageAttributesId);
		bw.writeInt32(dstImage.srcUnit);
		bw.writeFloat(dstImage.srcRect.x);
		bw.writeFloat(dstImage.srcRect.y);
		bw.writeFloat(dstImage.srcRect.width);
		bw.writeFloat(dstImage.srcRect.height);

		bw.writeInt32((int) dstImage.count);

		// data values of the points

		if(dstImage.isRelative())
		{
			// isRelative() is tested first, so a record that is both relative and compressed is
			// written with int points.
			CodecUtils.writePointIArray(ObjectConverter.coerceToType(dstImage.pointData,PointI[].class),bw);
		}
		else if(dstImage.isCompressed())
		{
			CodecUtils.writeRefPairs(ObjectConverter.coerceToType(dstImage.pointData,ShortPoint[].class),bw);
		}
		else
		{
			CodecUtils.writePointF2Array(ObjectConverter.coerceToType(dstImage.pointData,PointF2[].class),bw);
		}
	}
}
