package f.g.b.yf0.encode;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PageScaleRecord;
import font.tables.TableHandler;

public class EncodeConditionalField extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream out)
	{
		// page scale
		PageScaleRecord p = (PageScaleRecord) item0;

		// When dataSize is zero or negative, the writer is created but nothing is written.
		BinaryWriter bw = new BinaryWriter(out);

		// the scale is only written when the record carries data
		if(p.dataSize > 0)
		{
			bw.writeFloat(p.pageScale);
		}
	}
}
