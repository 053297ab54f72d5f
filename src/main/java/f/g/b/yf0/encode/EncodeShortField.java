/*
 * Writes a byte-data record by copying its byte array to the stream as it is.
 */
package f.g.b.yf0.encode;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ByteDataRecord;
import font.tables.TableHandler;

public class EncodeShortField extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		// byte data
		ByteDataRecord b = (ByteDataRecord) item0;

		BinaryWriter bw = new BinaryWriter(out);

		// No length prefix is written, so a reader must know the size of the array some other way.
		bw.writeBytes(b.bytes);
	}
}
