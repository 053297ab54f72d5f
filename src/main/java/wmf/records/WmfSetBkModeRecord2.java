/*
 * Reads a signed 16-bit point count into a PolylineRecord, then reads that many points. The mask
 * treats the count as unsigned, so −1 reads 65535 points.
 */
package wmf.records;

import wmf.geometry.PointReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PolylineRecord;
import rendering.emf.records.RecordHandler;

public class WmfSetBkModeRecord2 extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		PolylineRecord s = new PolylineRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.count = sr.readInt16();
		s.points = PointReader.readPoints(s.count&0xFFFFL, sr);
		r[0] = s;
		return true;
	}
}
