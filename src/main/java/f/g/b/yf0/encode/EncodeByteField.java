/*
 * Writes a select-brush record as one field.
 */
package f.g.b.yf0.encode;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.AbstractBrushRecord;
import graphics.metafile.BaseRecord;
import graphics.metafile.SelectBrushRecord;
import font.tables.TableHandler;

public class EncodeByteField extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		// brush id
		AbstractBrushRecord b = (SelectBrushRecord) item0;

		BinaryWriter bw = new BinaryWriter(out);

		// Writes the brush id as a 4-byte int32, so the output is always 4 bytes.
		bw.writeInt32(b.brushId);
	}
}
