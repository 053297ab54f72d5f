/*
 * Replaces rec[0] with a NoOpRecord built from it; no read call is made on the stream.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.NoOpRecord;

public class ShapeRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		NoOpRecord reservedRecord;
		BinaryReader reader;
		reservedRecord = new NoOpRecord(rec[0]);
		reader = new BinaryReader(str);
		rec[0] = reservedRecord;
		return true;
	}
}
