/*
 * Writes a PixelColorRecord as the width and height of its pixel size in two 32-bit slots,
 * followed by its color as four bytes: red, green, blue, alpha.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PixelColorRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.codec.RecordWriter;

public class PairEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PixelColorRecord r = (PixelColorRecord) rec;

		SizeS p = r.pixel;
		w.writeInt32(p.width);
		w.writeInt32(p.height);
		ArgbColor c = r.color;
		w.writeByte(c.red);
		w.writeByte(c.green);
		w.writeByte(c.blue);
		w.writeByte(c.alpha);
		return true;
	}
}
