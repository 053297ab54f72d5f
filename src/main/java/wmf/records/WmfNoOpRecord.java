/*
 * Replaces r[0] with a SaveDcRecord built from it; it reads no bytes and always returns true.
 */
package wmf.records;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SaveDcRecord;
import rendering.emf.records.RecordHandler;

public class WmfNoOpRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		r[0] = new SaveDcRecord(r[0]);
		return true;
	}
}
