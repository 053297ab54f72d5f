/*
 * Serializes a PolyRecord2 as bounds, count and offset9, then the pointIndices list and the points
 * as handle pairs.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolyRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class LinkedEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PolyRecord2 r = (PolyRecord2) rec;

		BoundingBox b = r.bounds;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.count & 0xFFFFFFFF));
		w.writeInt32((int) (r.offset9 & 0xFFFFFFFF));
		// Both lists are written whatever count holds; nothing here ties count to their lengths.
		CodecUtils.writeIntList(w, r.pointIndices);
		CodecUtils.writeHandlePairs(w, r.points);
		return true;
	}
}
