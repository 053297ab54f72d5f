/*
 * Reads a DrawArcRecord: start and sweep angles as floats, then a bounding rectangle whose
 * encoding depends on isRelative(). The finished record replaces rec[0].
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RectangleBase;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawArcRecord;

public class FontRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		DrawArcRecord drawArcRec;
		BinaryReader reader;
		RectangleBase rectBase;
		drawArcRec = new DrawArcRecord(rec[0]);
		reader = new BinaryReader(str);
		drawArcRec.startAngle = reader.readFloat();
		drawArcRec.sweepAngle = reader.readFloat();
		// When isRelative() is true the rectangle is four int16 values (8 bytes); otherwise it is
		// four floats (16 bytes). This choice decides how far the stream advances.
		if (drawArcRec.isRelative()) {
			ShortRectangle shortRectangle = new ShortRectangle();
			rectBase = shortRectangle;
			shortRectangle.x = reader.readInt16();
			shortRectangle.y = reader.readInt16();
			shortRectangle.width = reader.readInt16();
			shortRectangle.height = reader.readInt16();
		} else {
			FloatRectangle floatRectangle = new FloatRectangle();
			rectBase = floatRectangle;
			floatRectangle.x = reader.readFloat();
			floatRectangle.y = reader.readFloat();
			floatRectangle.width = reader.readFloat();
			floatRectangle.height = reader.readFloat();
		}
		// rectData is typed as RectangleBase so that either encoding can be stored in it.
		drawArcRec.rectData = rectBase;
		rec[0] = drawArcRec;
		return true;
	}
}
