/*
 * Reads a polygon count, then one unsigned point count per polygon, then the points of every
 * polygon as one flat array in a PolyPolygonRecord. Counts {3, 4} give a total of 7 points read.
 */
package wmf.records;

import wmf.geometry.PointReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PolyPolygonRecord;
import rendering.emf.records.RecordHandler;

public class WmfPolyPolygonRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		PolyPolygonRecord s = new PolyPolygonRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		int polygonCount = (s.value = sr.readUInt16()) & 0xFFFF;
		int[] pointCounts = new int[polygonCount];
		s.indices = pointCounts;
		for(int i = 0; i < polygonCount; i++)
			pointCounts[i] = sr.readUInt16();
		long total;
		total = 0;
		for(int i = 0; i < polygonCount; i++)
			total = (total & 0xFFFFFFFFL) + (pointCounts[i]&0xFFFF) & 0xFFFFFFFFL;
		s.points = PointReader.readPoints(total, sr);
		r[0] = s;
		return true;
	}
}
