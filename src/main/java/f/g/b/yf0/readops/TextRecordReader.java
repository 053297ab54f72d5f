/*
 * Reads a CurveRecord: float tension, then int32 curve offset, segment count and point count, then
 * the points. The points are decoded by readItemArray when flag 14 is set and by readEntries
 * otherwise.
 */
package f.g.b.yf0.readops;

import app.office.util.CodecUtils;
import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.CurveRecord;

public class TextRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		CurveRecord curveRec;
		BinaryReader reader;
		curveRec = new CurveRecord(rec[0]);
		reader = new BinaryReader(str);
		curveRec.tension = reader.readFloat();
		// The four header values occupy 16 bytes and must be read in this order before the points.
		curveRec.curveOffset = reader.readInt32();
		curveRec.numSegments = reader.readInt32();
		curveRec.count = reader.readInt32();
		if (curveRec.hasFlag(14)) {
			curveRec.pointData = CodecUtils.readItemArray(curveRec.count, reader);
		} else {
			curveRec.pointData = CodecUtils.readEntries(curveRec.count, reader);
		}
		rec[0] = curveRec;
		return true;
	}
}
