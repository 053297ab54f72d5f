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
		rec.yStart = reader.readInt16();
		rec.xStart = reader.readInt16();
		rec.stringLength = reader.readInt16();
		int options = reader.readUInt16() & 65535;
		rec.options = options;
		if ((options & 4) == 4 || (options & 2) == 2) {
			Rect16 rectangle = new Rect16();
			rectangle.left = reader.readInt16();
			rectangle.top = reader.readInt16();
			rectangle.right = reader.readInt16();
			rectangle.bottom = reader.readInt16();
			rec.rectangle = rectangle;
		}

		short length = rec.stringLength;
		rec.bytes = reader.readBytes(length % 2 + length);
		CodePageEncoding.getUtf8().decode(rec.bytes, 0, rec.stringLength);
		// spacing values are read only when they exactly fill the rest of the record
		long remaining = ((rec.stamp & 4294967295L) * 2L & 4294967295L) - (dataStream.position() - (4294967295L & rec.startPosition));
		if (remaining > 0L) {
			long spacingCount = remaining / 2L;
			short count = rec.stringLength;
			if (spacingCount == count) {
				short[] dx = new short[count];

				for(int i = 0; i < count; ++i) {
					dx[i] = reader.readInt16();
				}

				rec.dx = dx;
			}
		}

		outRecord[0] = rec;
		return true;
	}
}
