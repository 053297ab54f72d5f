/*
 * Reads two floats, sx then sy, into a ScaleMatrixRecord built from rec[0] and stores it back,
 * advancing the stream 8 bytes.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ScaleMatrixRecord;

public class PairRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		ScaleMatrixRecord pairRec;
		BinaryReader reader;
		pairRec = new ScaleMatrixRecord(rec[0]);
		reader = new BinaryReader(str);
		pairRec.sx = reader.readFloat();
		pairRec.sy = reader.readFloat();
		rec[0] = pairRec;
		return true;
	}
}
