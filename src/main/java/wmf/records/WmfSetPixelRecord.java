/*
 * Reads two signed 16-bit values, first then second, into an OffsetClipRegionRecord that replaces
 * r[0]. Nothing is validated and it always returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.OffsetClipRegionRecord;
import rendering.emf.records.RecordHandler;

public class WmfSetPixelRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		OffsetClipRegionRecord s = new OffsetClipRegionRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.first = sr.readInt16();
		s.second = sr.readInt16();
		r[0] = s;
		return true;
	}
}
