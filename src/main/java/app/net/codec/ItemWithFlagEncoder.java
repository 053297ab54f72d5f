/*
 * Serializes an ObjectRefRecord as the width and height of its pen size, four color bytes from
 * brush in red, green, blue, alpha order, and the handle last.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ObjectRefRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.codec.RecordWriter;

public class ItemWithFlagEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		ObjectRefRecord o = (ObjectRefRecord) rec;

		SizeS s = o.pen;
		w.writeInt32(s.width);
		w.writeInt32(s.height);

		ArgbColor c = o.brush;
		w.writeByte(c.red);
		w.writeByte(c.green);
		w.writeByte(c.blue);
		w.writeByte(c.alpha);

		// The handle comes after the color, so the fixed body is 8 + 4 + 4 = 16 bytes.
		w.writeInt32((int) (o.handle & 0xFFFFFFFF));
		return true;
	}
}
