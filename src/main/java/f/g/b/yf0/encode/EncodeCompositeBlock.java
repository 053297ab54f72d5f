/*
 * Writes a draw-image record: the image attributes id, the source unit and the source rectangle as
 * four floats. The destination rectangle follows, as four int16 values if the record is compressed
 * and as four floats otherwise.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageRecord;
import font.tables.TableHandler;

public class EncodeCompositeBlock extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream1)
	{
		DrawImageRecord drAml = (DrawImageRecord) item0;

		BinaryWriter bw = new BinaryWriter(dstStream1);

		// The id is cast to int, so only its low 32 bits are written.
		bw.writeInt32((int) drAml.imageAttributesId);
		bw.writeInt32(drAml.srcUnit);

		FloatRectangle clip = drAml.srcRect;
		bw.writeFloat(clip.x);
		bw.writeFloat(clip.y);
		bw.writeFloat(clip.width);
		bw.writeFloat(clip.height);

		// compressed records hold a short rectangle
		if(drAml.isCompressed())
		{
			// The cast must agree with isCompressed(); a FloatRectangle here throws
			// ClassCastException. Total output: 4+4+16+8 = 32 bytes compressed, or 4+4+16+16 = 40
			// bytes otherwise.
			ShortRectangle rect = (ShortRectangle) drAml.rectData;

			bw.writeInt16(rect.x);
			bw.writeInt16(rect.y);
			bw.writeInt16(rect.width);
			bw.writeInt16(rect.height);
		}
		else
		{
			FloatRectangle rect = (FloatRectangle) drAml.rectData;

			bw.writeFloat(rect.x);
			bw.writeFloat(rect.y);
			bw.writeFloat(rect.width);
			bw.writeFloat(rect.height);
		}
	}
}
