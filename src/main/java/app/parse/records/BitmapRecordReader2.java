/*
 * Reads a ClipRegionRecord: a bounding rectangle, then an unsigned count and that many short
 * points. The record takes the header's place in buffer[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.ClipRegionRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class BitmapRecordReader2 extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BinaryReader br=new BinaryReader(rec);
		ClipRegionRecord record=new ClipRegionRecord(buffer[0]);
		{
	        Rectangle region = new Rectangle();
	        region.left = br.readInt32();
	        region.top = br.readInt32();
	        region.right = br.readInt32();
	        region.bottom = br.readInt32();
	        record.region = region;
		}
		{
			// The unsigned 32-bit count is held in a long, so values above 2^31 stay positive. The
			// same value is stored in offset12 and sizes the point list.
			long mode= br.readUInt32();
	        record.offset12 = mode;
	        record.points = ArrayUtil.readShortPoints(mode,br);
		}
        buffer[0]=record;
		return true;
	}
}
