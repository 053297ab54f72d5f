/*
 * Writes an OffsetRecord2 as the width and then the height of its offset10 size, two 32-bit values
 * after the shared prefix from RecordWriter.writePair.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.OffsetRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.SizeS;
import app.codec.RecordWriter;

public class ItemEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		SizeS s = ((OffsetRecord2) rec).offset10;
		w.writeInt32(s.width);
		w.writeInt32(s.height);
		return true;
	}
}
