/*
 * Replaces r[0] with an EmptyRecord and seeks past the rest of the record without reading it.
 */
package wmf.records;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.EmptyRecord;
import rendering.emf.records.RecordHandler;

public class WmfSkipRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		r[0] = new EmptyRecord(r[0]);
		// move past the rest of the record
		m.seek(((r[0].sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - 6 & 0xFFFFFFFFL, 1);
		return true;
	}
}
