/*
 * Reads two floats, dx then dy, into a TranslateMatrixRecord that replaces records[0]. It always
 * returns true and reads nothing else.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.TranslateMatrixRecord;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadFloatPair2 extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		TranslateMatrixRecord record = new TranslateMatrixRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.dx = reader.readSingle();
		record.dy = reader.readSingle();
		records[0] = record;
		return true;
	}
}
