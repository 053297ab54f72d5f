package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfSetWindowOrg;
import rendering.emf.records.RecordHandler;

public class WmfSetWindowOrgRecord2 extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfSetWindowOrg s = new WmfSetWindowOrg(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.y = sr.readInt16();
		s.x = sr.readInt16();
		r[0] = s;
		return true;
	}
}
