/*
 * Wraps r[0] in a SetMapperFlagsRecord whose value comes from Calculations.readStreamLong on the
 * stream. Nothing is validated and it always returns true.
 */
package wmf.records;

import app.helpers.Calculations;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetMapperFlagsRecord;
import rendering.emf.records.RecordHandler;

public class WmfUnparsedRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		SetMapperFlagsRecord s = new SetMapperFlagsRecord(r[0]);
		s.value = Calculations.readStreamLong(m);
		r[0] = s;
		return true;
	}
}
