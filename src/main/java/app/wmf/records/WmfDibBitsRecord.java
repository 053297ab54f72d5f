/*
 * Reads a text-style record made of three words, an options word, an optional rectangle, a byte
 * block whose length is rec.third padded to even, and an optional table of 16-bit spacing values.
 * The rectangle is present when option bit value 2 or 4 is set.
 */
package app.wmf.records;

import app.encoding.CodePageEncoding;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortTableBlock;
import app.image.header.Rect16;

public class WmfDibBitsRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		ShortTableBlock rec = new ShortTableBlock(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		rec.third = reader.readInt16();
		int options = reader.readUInt16() & 65535;
		rec.amount = options;
		if ((options & 4) == 4 || (options & 2) == 2) {
			Rect16 rectangle = new Rect16();
			rectangle.left = reader.readInt16();
			rectangle.top = reader.readInt16();
			rectangle.right = reader.readInt16();
			rectangle.bottom = reader.readInt16();
			rec.rect = rectangle;
		}

		short length = rec.third;
		// An odd length reads one pad byte, so length 5 reads 6 bytes.
		rec.data = reader.readBytes(length % 2 + length);
		CodePageEncoding.getUtf8().decode(rec.data, 0, rec.third);
		// spacing values are read only when they exactly fill the rest of the record
		long remaining = ((rec.stamp & 4294967295L) * 2L & 4294967295L) - (dataStream.position() - (4294967295L & rec.size));
		if (remaining > 0L) {
			long spacingCount = remaining / 2L;
			short count = rec.third;
			// With 12 bytes left, rec.third must be 6 for the table to be read. Any other count
			// leaves table unset.
			if (spacingCount == count) {
				short[] dx = new short[count];

				for(int i = 0; i < count; ++i) {
					dx[i] = reader.readInt16();
				}

				rec.table = dx;
			}
		}

		outRecord[0] = rec;
		return true;
	}
}
