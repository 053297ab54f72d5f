/*
 * Reads a DrawImageRecord: image attributes id, source unit and a float source rectangle, then a
 * destination rectangle whose encoding depends on isCompressed(). Only the second rectangle
 * varies, so the first 28 bytes have a fixed layout.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RectangleBase;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageRecord;

public class PatternRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		DrawImageRecord drawImgRec;
		BinaryReader reader;
		FloatRectangle floatRectangle;
		RectangleBase rectBase;
		drawImgRec = new DrawImageRecord(rec[0]);
		reader = new BinaryReader(str);
		drawImgRec.imageAttributesId = reader.readUInt32();
		drawImgRec.srcUnit = reader.readInt32();
		floatRectangle = new FloatRectangle();
		floatRectangle.x = reader.readFloat();
		floatRectangle.y = reader.readFloat();
		floatRectangle.width = reader.readFloat();
		floatRectangle.height = reader.readFloat();
		drawImgRec.srcRect = floatRectangle;
		// Compressed records store the destination as four int16 values (8 bytes); otherwise it is
		// four floats (16 bytes).
		if (drawImgRec.isCompressed()) {
			ShortRectangle shortRectangle = new ShortRectangle();
			rectBase = shortRectangle;
			shortRectangle.x = reader.readInt16();
			shortRectangle.y = reader.readInt16();
			shortRectangle.width = reader.readInt16();
			shortRectangle.height = reader.readInt16();
		} else {
			FloatRectangle floatRectangle2 = new FloatRectangle();
			rectBase = floatRectangle2;
			floatRectangle2.x = reader.readFloat();
			floatRectangle2.y = reader.readFloat();
			floatRectangle2.width = reader.readFloat();
			floatRectangle2.height = reader.readFloat();
		}
		// rectData holds either a ShortRectangle or a FloatRectangle, while srcRect is always a
		// FloatRectangle.
		drawImgRec.rectData = rectBase;
		rec[0] = drawImgRec;
		return true;
	}
}
