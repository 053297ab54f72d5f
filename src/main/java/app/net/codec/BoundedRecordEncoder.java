/*
 * Serializes a PolyRecord as its bounding box (left, top, right, bottom) and the 32-bit mode, then
 * the point array only when that value is nonzero.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class BoundedRecordEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PolyRecord r = (PolyRecord) rec;

		BoundingBox b = r.bounds;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.mode & 0xFFFFFFFF));
		// Masking with 0xFFFFFFFFL reads mode as unsigned, so any nonzero low 32 bits pass; mode 0
		// writes no points.
		if ((r.mode & 0xFFFFFFFFL) > 0)
			CodecUtils.writeHandlePairs(w, r.pointArray);
		return true;
	}
}
