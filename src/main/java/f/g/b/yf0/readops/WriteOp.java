package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;

import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

/**
 * Skips the record's payload without parsing it, leaving records[0] unchanged.
 */
public final class WriteOp extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		// moves past the record's data, relative to the current position
		stream.seek(records[0].getSize(), 1);
		return true;
	}
}
