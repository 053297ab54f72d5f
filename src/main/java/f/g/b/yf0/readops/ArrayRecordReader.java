/*
 * Wraps rec[0] in a ByteDataRecord and fills its payload with exactly dataSize raw bytes read from
 * the stream. The finished record then goes back into rec[0] and the method returns true.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ByteDataRecord;

public class ArrayRecordReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		ByteDataRecord byteRecord;
		BinaryReader reader;
		byteRecord = new ByteDataRecord(rec[0]);
		reader = new BinaryReader(str);
		byteRecord.bytes = reader.readBytes(byteRecord.dataSize);
		rec[0] = byteRecord;
		return true;
	}
}
