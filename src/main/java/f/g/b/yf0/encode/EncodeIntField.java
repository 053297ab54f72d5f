/*
 * Writes a pen-id record as one 4-byte int32 value.
 */
package f.g.b.yf0.encode;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PenIdRecord;
import font.tables.TableHandler;

public class EncodeIntField extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream)
	{
		// pen id,
		PenIdRecord pen = (PenIdRecord) item0;

		BinaryWriter bw = new BinaryWriter(dstStream);

		// penId is cast to int, so only its low 32 bits reach the stream.
		bw.writeInt32((int) pen.penId);
	}
}
