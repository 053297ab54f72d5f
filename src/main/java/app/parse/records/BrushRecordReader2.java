/*
 * Reads a PixelColorRecord, made of a two-int size and a four-byte color, and stores it in
 * buffer[0] in place of the header.
 */
package app.parse.records;

import app.geometry.model.PixelColorRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class BrushRecordReader2 extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BinaryReader br=new BinaryReader(rec);
		PixelColorRecord record=new PixelColorRecord(buffer[0]);
		{
	        IntSize pixel = new IntSize();
	        pixel.width = br.readInt32();
	        pixel.height = br.readInt32();
	        record.pixel = pixel;

	        ColorRef color = new ColorRef();
	        // the packed value is kept in step with the channel bytes
	        color.argb = ((color.red = br.readByte()) & 0xff) << 16 | (color.argb &= ~0xff0000);
	        color.argb = ((color.green = br.readByte()) & 0xff) << 8 | (color.argb &= ~0xff00);
	        color.argb = (color.blue = br.readByte()) & 0xff | (color.argb &= ~0xff);
	        // The fourth byte is kept on its own and never enters argb.
	        color.reserved = br.readByte();
	        record.color = color;
		}
        buffer[0]=record;
		return true;
	}
}
