/*
 * Encoder that writes nothing; the record and the srcStream parameter are both ignored.
 */
package f.g.b.yf0.encode;

import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import font.tables.TableHandler;

public class NoOpEncoderG extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream srcStream)
	{
	}
}
