/*
 * Reads a RectArrayRecord: an unsigned 32-bit count, then that many rectangles, decoded by one of
 * two CodecUtils readers chosen by flag 14. The finished record is stored in rec[0].
 */
package f.g.b.yf0.readops;

import app.office.util.CodecUtils;
import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectArrayRecord;

public class LengthRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		RectArrayRecord rectArrayRec;
		BinaryReader reader;
		rectArrayRec = new RectArrayRecord(rec[0]);
		reader = new BinaryReader(str);
		rectArrayRec.count = reader.readUInt32();
		// Flag 14 set selects readFileEntries and clear selects readTypedEntries, so the flag
		// fixes the byte layout of the array.
		if (rectArrayRec.hasFlag(14)) {
			rectArrayRec.rects = CodecUtils.readFileEntries(rectArrayRec.count, reader);
		} else {
			rectArrayRec.rects = CodecUtils.readTypedEntries(rectArrayRec.count, reader);
		}
		rec[0] = rectArrayRec;
		return true;
	}
}
