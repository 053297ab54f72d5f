/*
 * Retypes the incoming record as an ObjectTypeRecord built from rec[0] and stores it back in the
 * same slot, without reading any bytes from the stream.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectTypeRecord;

public class ArcRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		ObjectTypeRecord objTypeRec = new ObjectTypeRecord(rec[0]);
		rec[0] = objTypeRec;
		return true;
	}
}
