/*
 * Writes a draw-image record as the destination rectangle, the source rectangle and a stack index.
 * Each rectangle is written as four floats.
 */
package f.g.b.yf0.encode;

import metafile.emfplus.records.FloatRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageRecord2;
import font.tables.TableHandler;

public class EncodePairedBlocks extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream1)
	{
		DrawImageRecord2 draw = (DrawImageRecord2) item0;

		BinaryWriter bw = new BinaryWriter(dstStream1);

		// write floatrect
		FloatRectangle bounds = draw.destRect; // 4 floats
		bw.writeFloat(bounds.x);
		bw.writeFloat(bounds.y);
		bw.writeFloat(bounds.width);
		bw.writeFloat(bounds.height);

		FloatRectangle clipRect = draw.srcRect;
		bw.writeFloat(clipRect.x);
		bw.writeFloat(clipRect.y);
		bw.writeFloat(clipRect.width);
		bw.writeFloat(clipRect.height);

		// The stack index is cast to int, so only its low 32 bits are written. The total output is
		// 16 + 16 + 4 = 36 bytes.
		bw.writeInt32((int) draw.stackIndex);
	}
}
