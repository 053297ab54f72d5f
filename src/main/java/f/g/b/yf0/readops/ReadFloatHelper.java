/*
 * Wraps records[0] in a StackIndexRecord2 and fills its stackIndex from the next four bytes of the
 * stream. It always returns true.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.StackIndexRecord2;
import app.io2.BinaryReader;

import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * The stack index is read as an unsigned 32-bit value.
 */
public class ReadFloatHelper extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		StackIndexRecord2 record = new StackIndexRecord2(records[0]);
		record.stackIndex = new BinaryReader(stream).readUInt32();
		records[0] = record;
		return true;
	}
}
