/*
 * Serializes a PenRecord2 as its transform box, flags and count, then the indices list and the
 * pens handle pairs, both written unconditionally.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PenRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

public class ExtendedRecordEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PenRecord2 r = (PenRecord2) rec;

		BoundingBox b = r.transform;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.flags & 0xFFFFFFFF));
		// Count does not gate the lists here: both helpers run even when count is 0, and nothing
		// ties count to their lengths.
		w.writeInt32((int) (r.count & 0xFFFFFFFF));
		CodecUtils.writeIntList(w, r.indices);
		CodecUtils.writeHandlePairs(w, r.pens);
		return true;
	}
}
