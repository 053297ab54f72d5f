/*
 * Replaces rec[0] with a ShortValueRecordB built from it; no read call is made, so the stream
 * position is unchanged.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ShortValueRecordB;

public class BitmapWrapReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		ShortValueRecordB shortValueRec = new ShortValueRecordB(rec[0]);
		rec[0] = shortValueRec;
		return true;
	}
}
