/*
 * Serializes a PolylineRecord as bounds and count, followed by the points through writePairArray
 * only when count is nonzero.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolylineRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class TaggedEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PolylineRecord r = (PolylineRecord) rec;

		BoundingBox b = r.bounds;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.count & 0xFFFFFFFF));
		// The low 32 bits are read as unsigned: count 0 writes no points, and any other value
		// writes the full array.
		if ((r.count & 0xFFFFFFFFL) > 0)
			CodecUtils.writePairArray(w, r.points);
		return true;
	}
}
