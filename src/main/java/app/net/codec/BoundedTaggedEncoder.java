/*
 * Serializes a BrushImageRecord as its transform box and 32-bit flags, followed by the raw image
 * bytes when flags is nonzero.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BrushImageRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.codec.RecordWriter;

public class BoundedTaggedEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		BrushImageRecord r = (BrushImageRecord) rec;

		BoundingBox b = r.transform;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32((int) (r.flags & 0xFFFFFFFF));
		// With flags 0, imageData is skipped entirely; any nonzero value writes its bytes with no
		// length prefix.
		if ((r.flags & 0xFFFFFFFFL) > 0)
			w.writeBytes(r.imageData);
		return true;
	}
}
