/*
 * Builds a PageScaleRecord from rec[0] and reads one float pageScale only when the record declares
 * a payload.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PageScaleRecord;

public class OptionalValueReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		PageScaleRecord pageScaleRec;
		BinaryReader reader;
		pageScaleRec = new PageScaleRecord(rec[0]);
		reader = new BinaryReader(str);
		// With dataSize 0 nothing is read and pageScale is not assigned here, so the stream stays
		// where it was.
		if (pageScaleRec.dataSize > 0) {
			pageScaleRec.pageScale = reader.readFloat();
		}
		rec[0] = pageScaleRec;
		return true;
	}
}
