/*
 * Serializes a BrushRecord2 as its handle and then the hatch brush: style, four color bytes and
 * hatch value, with each numeric field in a 32-bit slot.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.font.struct.HatchBrushObject;
import app.graphics.core.metafile.records.BrushRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ArgbColor;
import app.codec.RecordWriter;

public class HeaderEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		BrushRecord2 r = (BrushRecord2) rec;

		w.writeInt32((int) (r.handle & 0xFFFFFFFF));
		HatchBrushObject b = r.brush;
		// brushStyle keeps only its low 16 bits, zero-extended into a 4-byte slot; for example,
		// 0x12345 is written as 0x2345.
		w.writeInt32(b.brushStyle & 0xFFFF);
		ArgbColor c = b.color;
		w.writeByte(c.red);
		w.writeByte(c.green);
		w.writeByte(c.blue);
		w.writeByte(c.alpha);
		w.writeInt32((int) (b.brushHatch & 0xFFFFFFFF));
		return true;
	}
}
