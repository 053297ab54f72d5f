/*
 * Serializes a PenRecord as its pen handle and then the pen: style, the width and height of its
 * size, and four color bytes.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.font.struct.PenObject;
import app.graphics.core.metafile.records.PenRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.codec.RecordWriter;

public class AttributeEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PenRecord r = (PenRecord) rec;

		// The int cast keeps only the low 32 bits of the handle.
		w.writeInt32((int) (r.ihPen & 0xFFFFFFFF));
		PenObject p = r.logPen;
		w.writeInt32((int) (p.penStyle & 0xFFFFFFFF));
		SizeS s = p.width;
		w.writeInt32(s.width);
		w.writeInt32(s.height);
		ArgbColor c = p.color;
		// Color bytes go red first and alpha last, so a reader must take them in that order.
		w.writeByte(c.red);
		w.writeByte(c.green);
		w.writeByte(c.blue);
		w.writeByte(c.alpha);
		return true;
	}
}
