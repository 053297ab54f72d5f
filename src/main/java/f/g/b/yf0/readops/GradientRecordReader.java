/*
 * Reads a DrawImageRecord2 with a fixed 36-byte layout: a destination float rectangle, a source
 * float rectangle, then an unsigned 32-bit stackIndex. The finished record is put in rec[0].
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageRecord2;

public class GradientRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		DrawImageRecord2 rec2;
		BinaryReader reader;
		FloatRectangle floatRectangle;
		FloatRectangle floatRectangle2;
		rec2 = new DrawImageRecord2(rec[0]);
		reader = new BinaryReader(str);
		// The destination rectangle comes first in the stream; swapping these two blocks would
		// exchange destRect and srcRect.
		floatRectangle = new FloatRectangle();
		floatRectangle.x = reader.readFloat();
		floatRectangle.y = reader.readFloat();
		floatRectangle.width = reader.readFloat();
		floatRectangle.height = reader.readFloat();
		rec2.destRect = floatRectangle;
		floatRectangle2 = new FloatRectangle();
		floatRectangle2.x = reader.readFloat();
		floatRectangle2.y = reader.readFloat();
		floatRectangle2.width = reader.readFloat();
		floatRectangle2.height = reader.readFloat();
		rec2.srcRect = floatRectangle2;
		rec2.stackIndex = reader.readUInt32();
		rec[0] = rec2;
		return true;
	}
}
