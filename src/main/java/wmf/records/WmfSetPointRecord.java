package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfSetPoint;
import rendering.emf.records.RecordHandler;

public class WmfSetPointRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfSetPoint s = new WmfSetPoint(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.y = sr.readInt16();
		s.x = sr.readInt16();
		r[0] = s;
		return true;
	}
}
