/*
 * Reads a PolygonRecord2 laid out like ArcRecordReader's PolyRecord: bounds, two unsigned lengths,
 * a count array, then points. Here the points are read as short points.
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PolygonRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class StretchRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BinaryReader br=new BinaryReader(rec);
		PolygonRecord2 record=new PolygonRecord2(buffer[0]);
		{
	        Rectangle bounds = new Rectangle();
	        bounds.left = br.readInt32();
	        bounds.top = br.readInt32();
	        bounds.right = br.readInt32();
	        bounds.bottom = br.readInt32();
	        record.color = bounds;
		}
		{
			long count= br.readUInt32();
	        record.count = count;
	        long limit= br.readUInt32();
	        record.limit = limit;
	        // Both lengths precede both arrays in the stream, so they are read first. count sizes
	        // the count array and limit sizes the point list.
	        record.counts = ArrayUtil.readCounts(record.count, br);
	        record.points = ArrayUtil.readShortPoints(record.limit, br);
		}
        buffer[0]=record;
		return true;
	}
}
