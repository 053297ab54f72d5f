/*
 * Reads a four-byte colour after a record header into a ColorRecord and returns it by replacing
 * the header in the caller's one-slot array.
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.ColorRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class RgbColorReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		ColorRecord rec = new ColorRecord(recPtr[0]);
		BinaryReader reader = new BinaryReader(ms);
		{
			ArgbColor color = new ArgbColor();
			// each channel is also packed into rgb
			color.red = reader.readUInt8();
			// Red 0x12 sets bits 16 to 23 of argb to 0x12 and keeps the other bits; green and blue
			// fill bits 8 to 15 and 0 to 7 the same way.
			color.argb = (color.red & 0xff) << 16 | (color.argb & ~0xff0000);
			color.green = reader.readUInt8();
			color.argb = (color.green & 0xff) << 8 | (color.argb & ~0xff00);
			color.blue = reader.readUInt8();
			color.argb = color.blue & 0xff | (color.argb & ~0xff);
			// The fourth byte goes only to alpha and leaves argb unchanged.
			color.alpha = reader.readUInt8();
			rec.color = color;
		}
		recPtr[0] = rec;
		return true;
	}
}
