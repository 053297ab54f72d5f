package wmf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfUnparsed;
import rendering.emf.records.RecordHandler;

public class WmfUnparsedRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfUnparsed s = new WmfUnparsed(r[0]);
		s.value = Calculations.readStreamLong(m);
		r[0] = s;
		return true;
	}
}
