/*
 * Reads a single int32 brush id into a SelectBrushRecord built from rec[0] and puts that record
 * back into rec[0], advancing the stream 4 bytes.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.SelectBrushRecord;

public class ScalarRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		SelectBrushRecord selBrushRec;
		BinaryReader reader;
		selBrushRec = new SelectBrushRecord(rec[0]);
		reader = new BinaryReader(str);
		selBrushRec.brushId = reader.readInt32();
		rec[0] = selBrushRec;
		return true;
	}
}
