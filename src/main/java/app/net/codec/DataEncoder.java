/*
 * Serializes a PolygonRecord as a bounding box taken from its pen field and the point count, then,
 * when the count is nonzero, the points followed by one byte per flags entry.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolygonRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class DataEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PolygonRecord r = (PolygonRecord) rec;

		BoundingBox b = r.pen;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.count & 0xFFFFFFFF));
		if ((r.count & 0xFFFFFFFFL) > 0) {
			CodecUtils.writeHandlePairs(w, r.points);
			// Flags go after all the points, one byte each; how many are written comes from the
			// array length, not from count.
			for (byte f : r.flags)
				w.writeByte(f);
		}
		return true;
	}
}
