/*
 * Replaces rec[0] with a SetTextRenderingHintRecord built from it; nothing is read from the
 * stream.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetTextRenderingHintRecord;

public class CurveWrapReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		SetTextRenderingHintRecord hintRec = new SetTextRenderingHintRecord(rec[0]);
		rec[0] = hintRec;
		return true;
	}
}
