/*
 * Reads an ArcRecord2: a start angle with negatives shifted up by 360, then a sweep angle limited
 * to ±360. Last comes a bounding rectangle whose field width depends on flag 14.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import f.g.b.yf0.dispatch.Matcher2;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RectangleBase;
import metafile.emfplus.records.ShortRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.ArcRecord2;
import graphics.metafile.BaseRecord;

public class RotationRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		ArcRecord2 arcRec2;
		BinaryReader reader;
		float startAngle;
		float sweepAngle;
		RectangleBase rectBase;
		arcRec2 = new ArcRecord2(rec[0]);
		reader = new BinaryReader(str);
		startAngle = reader.readFloat();
		// Only one shift is applied: -90 becomes 270, but -450 becomes -90 and stays negative.
		if (startAngle < 0.0f) {
			startAngle += 360.0f;
		}
		arcRec2.startAngle = startAngle;
		sweepAngle = reader.readFloat();
		// The bounds are inclusive, so 360 and -360 pass, while 360.5 throws before sweepAngle is
		// stored or the rectangle is read.
		if (sweepAngle < -360.0f || sweepAngle > 360.0f) {
			throw new ArgumentOutOfRangeException("value");
		}
		arcRec2.sweepAngle = sweepAngle;
		// Flag 14 set reads four int16 values (8 bytes); clear reads four floats (16 bytes).
		if (arcRec2.hasFlag(14)) {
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
		arcRec2.rectData = rectBase;
		rec[0] = arcRec2;
		return true;
	}
}
