/*
 * Reads two unsigned 32-bit values as the low and high ends of a LongRange. They are stored in a
 * new ObjectRecord2 that replaces buffer[0].
 */
package app.parse.records;

import app.geometry.model.ObjectRecord2;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.LongRange;
import parser.handlers.TableParser;

public class PointRecordReader2 extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		ObjectRecord2 record=new ObjectRecord2(buffer[0]);
		BinaryReader br=new BinaryReader(rec);
		{
	        LongRange range = new LongRange();
	        // The values come back as longs, so 0xFFFFFFFF stays 4294967295 instead of turning
	        // negative.
	        range.low = br.readUInt32();
	        range.high = br.readUInt32();
	        record.range = range;
		}
        buffer[0]=record;
		return true;
	}
}
