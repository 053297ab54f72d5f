/*
 * Reads a signed 16-bit count into a PolygonRecord, then reads that many points. The count is
 * masked to unsigned, so −1 means 65535 points.
 */
package wmf.records;

import wmf.geometry.PointReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PolygonRecord;
import rendering.emf.records.RecordHandler;

public class WmfSetPolyFillModeRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		PolygonRecord s = new PolygonRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		s.count = sr.readInt16();
		s.points = PointReader.readPoints(s.count&0xFFFFL, sr);
		r[0] = s;
		return true;
	}
}
