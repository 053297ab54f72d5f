package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfSetViewportExt;
import rendering.emf.records.RecordHandler;

public class WmfSetViewportExtRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfSetViewportExt s = new WmfSetViewportExt(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.y = sr.readUInt16();
		s.x = sr.readUInt16();
		r[0] = s;
		return true;
	}
}
