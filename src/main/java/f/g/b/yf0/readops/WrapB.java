/*
 * Replaces records[0] with an EmptyRecord built from it, reads nothing from the stream, and
 * returns true.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.EmptyRecord;

import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class WrapB extends Matcher2
{
	@Override
	public boolean matches(final BaseRecord[] records, final ByteStream stream)
	{
		records[0] = new EmptyRecord(records[0]);
		return true;
	}
}
