/*
 * Replaces rec[0] with a SetAntiAliasRecord built from it; nothing is read from the stream.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetAntiAliasRecord;

public class EmptyRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		SetAntiAliasRecord setAa = new SetAntiAliasRecord(rec[0]);
		rec[0] = setAa;
		return true;
	}
}
