/*
 * Serializes an ImageDataRecord after the shared prefix from RecordWriter.writePair, with the
 * bounding box read from the transform field and every field written in a fixed order.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ImageDataRecord;
import f.g.b.yf0.dib.BoundingBox;
import app.office.util.CodecUtils;
import app.codec.RecordWriter;

/**
 * Writes an ImageDataRecord as bounds, flags and count, then the offset list and path pairs.
 */
public class LinkedTaggedEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		ImageDataRecord r = (ImageDataRecord) rec;

		BoundingBox b = r.transform;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.flags & 0xFFFFFFFF));
		// Count does not limit the lists: offsets and paths are written in full even when count is
		// 0, and nothing here checks that they agree.
		w.writeInt32((int) (r.count & 0xFFFFFFFF));
		CodecUtils.writeIntList(w, r.offsets);
		CodecUtils.writePairArray(w, r.paths);
		return true;
	}
}
