/*
 * Declares the check a record handler runs against parsed records and an input stream.
 */
package f.g.b.yf0.dispatch;

import app.io2.ByteStream;
import graphics.metafile.BaseRecord;

public abstract class Matcher2
{
	public abstract boolean matches(BaseRecord[] records, ByteStream in);
}
