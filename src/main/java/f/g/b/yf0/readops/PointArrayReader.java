/*
 * Reads an ObjectArrayRecord of IntRectangle items whose count and coordinate width both come from
 * the record's flags, not from the stream. The low 15 bits give the count, and bit 0x8000 picks
 * byte or int16 coordinates.
 */
package f.g.b.yf0.readops;

import f.g.b.yf0.dispatch.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectArrayRecord;
import app.drawing3.IntRectangle;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class PointArrayReader extends Matcher2 {
	@Override
	public boolean matches(BaseRecord[] rec, ByteStream str) {
		ObjectArrayRecord objectArrayRecord;
		BinaryReader reader;
		IntRectangle[] intRectangle;
		boolean compressed;
		objectArrayRecord = new ObjectArrayRecord(rec[0]);
		reader = new BinaryReader(str);
		// The mask keeps the count within 0..32767, so the cast to short stays non-negative. For
		// example, flags 0x8003 give 3 rectangles.
		intRectangle = (IntRectangle[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntRectangle.class), (short)(objectArrayRecord.flags & 32767)));
		// with bit 0x8000 set, each coordinate is stored as a single unsigned byte
		compressed = (objectArrayRecord.flags & 32768) != 0;
		if (compressed) {
			for (int i = 0; i < intRectangle.length; ++i) {
				// Masking with 255 yields unsigned values 0..255; flags 0x8003 consume 3 × 4 = 12
				// bytes.
				intRectangle[i].x = reader.readByte() & 255;
				intRectangle[i].y = reader.readByte() & 255;
				intRectangle[i].width = reader.readByte() & 255;
				intRectangle[i].height = reader.readByte() & 255;
			}
		} else {
			for (int i = 0; i < intRectangle.length; ++i) {
				intRectangle[i].x = reader.readInt16();
				// Uncompressed coordinates are signed int16, taking 8 bytes per rectangle.
				intRectangle[i].y = reader.readInt16();
				intRectangle[i].width = reader.readInt16();
				intRectangle[i].height = reader.readInt16();
			}
		}
		objectArrayRecord.items = intRectangle;
		rec[0] = objectArrayRecord;
		return true;
	}
}
