/*
 * Reads a SegmentArrayRecord: a bounding rectangle, then an unsigned count and a point list of
 * that length. The record is stored in buffer[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.RecordHeader;
import app.geometry.model.SegmentArrayRecord;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class RectRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BinaryReader br=new BinaryReader(rec);
		SegmentArrayRecord record=new SegmentArrayRecord(buffer[0]);
		{
	        Rectangle bounds = new Rectangle();
	        bounds.left = br.readInt32();
	        bounds.top = br.readInt32();
	        bounds.right = br.readInt32();
	        bounds.bottom = br.readInt32();
	        record.bounds = bounds;
		}
		{
			long count= br.readUInt32();
	        record.count = count;
	        // Points here are read with readPointList, while StretchRecordReader reads the same
	        // kind of list with readShortPoints.
	        record.segments = ArrayUtil.readPointList(count, br);
		}
        buffer[0]=record;
		return true;
	}
}
