/*
 * Reads one signed 32-bit value as the brush id of an IntRecord, which replaces records[0]. It
 * always returns true.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.IntRecord;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadSingle extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		IntRecord record = new IntRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.brushId = reader.readInt32();
		records[0] = record;
		return true;
	}
}
