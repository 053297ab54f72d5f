/*
 * Serializes a PaletteRecord as its transform box, flags and count, then the indices list and the
 * brushes, always in that order.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PaletteRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class LinkedRecordEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PaletteRecord r = (PaletteRecord) rec;

		BoundingBox b = r.transform;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.flags & 0xFFFFFFFF));
		w.writeInt32((int) (r.count & 0xFFFFFFFF));
		CodecUtils.writeIntList(w, r.indices);
		// Brushes go through writePairArray where ExtendedRecordEncoder uses writeHandlePairs for
		// its second list, so the two helpers must not be swapped.
		CodecUtils.writePairArray(w, r.brushes);
		return true;
	}
}
