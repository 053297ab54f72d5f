package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfSetPixel;
import rendering.emf.records.RecordHandler;

public class WmfSetPixelRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfSetPixel s = new WmfSetPixel(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.y = sr.readInt16();
		s.x = sr.readInt16();
		r[0] = s;
		return true;
	}
}
