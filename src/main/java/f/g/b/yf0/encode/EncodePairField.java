/*
 * Writes a scale record as two floats, sx then sy.
 */
package f.g.b.yf0.encode;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ScaleMatrixRecord;
import font.tables.TableHandler;

public class EncodePairField extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		// scale matrix
		ScaleMatrixRecord pathName = (ScaleMatrixRecord) item0;

		BinaryWriter bw = new BinaryWriter(out);

		// The output is always 8 bytes: 4 bytes for sx, then 4 bytes for sy.
		bw.writeFloat(pathName.sx);
		bw.writeFloat(pathName.sy);
	}
}
