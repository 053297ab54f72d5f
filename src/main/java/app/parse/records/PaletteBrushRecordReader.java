/*
 * Reads two signed 32-bit integers as the width and height of an offset. They go into a new
 * OffsetRecord that replaces the header in buffer[0].
 */
package app.parse.records;

import app.geometry.model.OffsetRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class PaletteBrushRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BinaryReader br=new BinaryReader(rec);
		OffsetRecord record=new OffsetRecord(buffer[0]);
		{
	        IntSize offset = new IntSize();
	        offset.width = br.readInt32();
	        offset.height = br.readInt32();
	        record.offset = offset;
		}
        buffer[0]=record;
		return true;
	}
}
