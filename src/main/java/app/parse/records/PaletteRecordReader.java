/*
 * Reads a PolyPathRecord whose third field is an entry count. It checks that the entries fit in
 * the declared record size, then reads that many four-byte color entries into segments.
 */
package app.parse.records;

import app.geometry.model.PolyPathRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.image.header.ColorRef;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class PaletteRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		PolyPathRecord record=new PolyPathRecord(buffer[0]);
		BinaryReader br=new BinaryReader(rec);
		{
			long start= br.readUInt32();
	        record.start = start;
	        long end= br.readUInt32();
	        record.end = end;
	        long flags= br.readUInt32();
	        record.flags = flags;
	        // the entries, four bytes each, must fit in the record after its 20 bytes of header and fields
	        if (flags * 4 > record.size - 20L)
	            throw new InvalidDataException();
	        // flags is a long, so flags * 4 cannot overflow in the check above. With record.size
	        // 36, up to 4 entries are allowed, since 16 bytes remain after 20.
	        int count = (int)flags;
	        ColorRef[] entries=new ColorRef[count];
	        for (int i = 0; i < count; i++) {
	            ColorRef palette = new ColorRef();
	            // the packed value is kept in step with the channel bytes
	            palette.argb = ((palette.red = br.readByte()) & 0xff) << 16 | (palette.argb &= ~0xff0000);
	            palette.argb = ((palette.green = br.readByte()) & 0xff) << 8 | (palette.argb &= ~0xff00);
	            palette.argb = (palette.blue = br.readByte()) & 0xff | (palette.argb &= ~0xff);
	            // The reserved byte keeps each entry four bytes long but is not part of argb.
	            palette.reserved = br.readByte();
	            entries[i]=palette;
	        }
	        record.segments = entries;
		}
        buffer[0]=record;
		return true;
	}
}
