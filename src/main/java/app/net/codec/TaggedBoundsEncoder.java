/*
 * Serializes a PathRecord as bounds and length, followed by the points through writePairArray only
 * when length is nonzero.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class TaggedBoundsEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PathRecord r = (PathRecord) rec;

		BoundingBox b = r.bounds;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.length & 0xFFFFFFFF));
		// The test is on the low 32 bits read as unsigned: length 0 writes no points, and any
		// other value writes the whole array whatever its size.
		if ((r.length & 0xFFFFFFFFL) > 0)
			CodecUtils.writePairArray(w, r.points);
		return true;
	}
}
