package wmf.records;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfNoOp;
import rendering.emf.records.RecordHandler;

public class WmfNoOpRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		r[0] = new WmfNoOp(r[0]);
		return true;
	}
}
