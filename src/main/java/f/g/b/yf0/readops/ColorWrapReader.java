/*
 * Replaces rec[0] with a SetCompositingModeRecord built from it; nothing is read from the stream.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetCompositingModeRecord;

public class ColorWrapReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		SetCompositingModeRecord compositingRec = new SetCompositingModeRecord(rec[0]);
		rec[0] = compositingRec;
		return true;
	}
}
