/*
 * Writes a driver-string record in this order: brush id, option flags, transform flag, glyph
 * count, glyphs as int16 values, glyph positions as float points, and finally a 3x2 matrix when
 * the transform flag is set.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import metafile.emfplus.records.MatrixData;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawDriverStringRecord;
import font.tables.TableHandler;

public class EncodeExtendedPacket extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		DrawDriverStringRecord draw = (DrawDriverStringRecord) item0;

		BinaryWriter bw = new BinaryWriter(out);

		bw.writeInt32(draw.brushId);
		bw.writeInt32((int) draw.driverStringOptionsFlags);
		bw.writeInt32((int) draw.transformPresent);

		// The count comes from glyphCount, not from the array. If glyphs is null, the count is
		// still written but no glyph values follow it.
		bw.writeInt32(draw.glyphCount);

		// glyph array
		if(draw.glyphs != null)
		{
			for(short c : draw.glyphs)
			{
				bw.writeInt16(c);
			}
		}

		// glyph positions
		CodecUtils.writePointF2Array(draw.glyphPos,bw);

		// the matrix is only written when the transform is present
		if((draw.transformPresent & 0xFFFFFFFFL) == 1)
		{
			// The mask keeps the low 32 bits as unsigned, so a transformPresent of 0x100000001
			// also counts as 1. The six matrix floats then add 24 bytes.
			MatrixData matrix = draw.transformMatrix;

			bw.writeFloat(matrix.m11);
			bw.writeFloat(matrix.m12);
			bw.writeFloat(matrix.m21);
			bw.writeFloat(matrix.m22);

			bw.writeFloat(matrix.dx);
			bw.writeFloat(matrix.dy);
		}
	}
}
