/*
 * Reads an ImageAttributesRecord: bounds, flags, offsets, positions and size fields in stream
 * order. It then hands five of the later values and the record start to BitmapGlyph, which reads
 * the attached bitmap.
 */
package app.parse.records;

import app.geometry.model.ImageAttributesRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

public class ObjectHeaderRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
        // This is 8 bytes before the first field read here, the same start offset
        // BitBltRecordReader computes for BitmapGlyph.
        long startPos = rec.position() - 8;
		BinaryReader br=new BinaryReader(rec);
		ImageAttributesRecord record=new ImageAttributesRecord(buffer[0]);
		{
	        Rectangle bounds = new Rectangle();
	        bounds.left = br.readInt32();
	        bounds.top = br.readInt32();
	        bounds.right = br.readInt32();
	        bounds.bottom = br.readInt32();
	        record.bounds = bounds;

	        record.flags = br.readInt32();

	        record.xOffset = br.readInt32();
	        record.yOffset = br.readInt32();
	        record.xPos = br.readInt32();
	        record.yPos = br.readInt32();

	        record.cx = br.readInt32();
	        record.cy = br.readUInt32();

	        record.pageLeft = br.readUInt32();
	        record.pageTop = br.readUInt32();
	        record.pageRight = br.readUInt32();
	        
	        record.pageBottom = br.readUInt32() & 4294967295L;

	        record.bitmapX = br.readUInt32();

	        // cy, pageLeft, pageTop, pageRight and the low 16 bits of pageBottom fill the argument
	        // slots that BitBltRecordReader fills with cbBmiSrc, offBitsSrc, cbBitsSrc, usageSrc
	        // and offBmiSrc. Here they therefore carry the bitmap sizes and offsets.
	        record.transform = new BitmapGlyph(startPos, record.size, record.cy, record.pageLeft, record.pageTop, record.pageRight, (int)(record.pageBottom & 0xFFFF)).readGlyph(br);
		}
        buffer[0]=record;
		return true;
	}
}
