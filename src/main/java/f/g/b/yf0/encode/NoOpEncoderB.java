/*
 * Encoder that writes nothing and leaves the stream unchanged for any record.
 */
package f.g.b.yf0.encode;

import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import font.tables.TableHandler;

public class NoOpEncoderB extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
	}
}
