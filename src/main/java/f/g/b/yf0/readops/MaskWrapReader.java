/*
 * Replaces the first array record with a no-op record built from it, without reading the stream.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.NoOpRecord;

public class MaskWrapReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		// Needs a non-empty array, or indexing throws.
		NoOpRecord noOpRec = new NoOpRecord(rec[0]);
		rec[0] = noOpRec;
		// Every call matches.
		return true;
	}
}
