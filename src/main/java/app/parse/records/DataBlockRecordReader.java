/*
 * Reads a FontRecord2 holding a bounding rectangle and a length-prefixed byte block, and stores it
 * in buffer[0] in place of the header.
 */
package app.parse.records;

import app.geometry.model.FontRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class DataBlockRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		FontRecord2 record=new FontRecord2(buffer[0]);
		BinaryReader br=new BinaryReader(rec);
		{
	        Rectangle bounds = new Rectangle();
	        bounds.left = br.readInt32();
	        bounds.top = br.readInt32();
	        bounds.right = br.readInt32();
	        bounds.bottom = br.readInt32();
	        record.color = bounds;

	        long size = br.readUInt32();
	        record.size8 = size;
	        // A zero length leaves name unset instead of reading an empty array. The mask compares
	        // the length as unsigned.
	        if ((size & 4294967295L) > 0)
	            record.name = br.readBytes((int)size);
		}
        buffer[0]=record;
		return true;
	}
}
