/*
 * Reads two unsigned 16-bit values, count then value, into a SetTextJustificationRecord that
 * replaces r[0]. It always returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetTextJustificationRecord;
import rendering.emf.records.RecordHandler;

public class WmfSetViewportExtRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		SetTextJustificationRecord s = new SetTextJustificationRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.count = sr.readUInt16();
		s.value = sr.readUInt16();
		r[0] = s;
		return true;
	}
}
