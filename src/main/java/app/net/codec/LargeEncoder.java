/*
 * Serializes an ExtTextRecord as bounds, flags, a second rectangle, stride and six 32-bit values,
 * then passes the record start, size, four of those values and the clip data to DibWriter. The
 * stream position is read before the prefix so that DibWriter receives the offset of the record's
 * first byte.
 */
package app.net.codec;

import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ExtTextRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.codec.RecordWriter;

public class LargeEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		// position of the record start in the underlying stream
		long baseOffset = w.getBaseStream().getPosition();
		RecordWriter.writePair(rec, w);
		ExtTextRecord r = (ExtTextRecord) rec;

		BoundingBox b = r.bounds;
		w.writeInt32(b.left);
		w.writeInt32(b.top);
		w.writeInt32(b.right);
		w.writeInt32(b.bottom);
		w.writeInt32(r.flags);
		w.writeInt32(r.left);
		w.writeInt32(r.top);
		w.writeInt32(r.right);
		w.writeInt32(r.bottom);
		w.writeInt32(r.stride);
		w.writeInt32((int) (r.valueA & 0xFFFFFFFF));
		w.writeInt32((int) (r.valueB & 0xFFFFFFFF));
		w.writeInt32((int) (r.valueC & 0xFFFFFFFF));
		w.writeInt32((int) (r.valueD & 0xFFFFFFFF));
		w.writeInt32((int) (r.valueE & 0xFFFFFFFF));
		w.writeInt32((int) (r.valueF & 0xFFFFFFFF));

		// valueA to valueD go to DibWriter as stored and valueE is cut to its low 16 bits, in the
		// same argument order the bitmap encoders use; valueF is written above but not passed.
		DibWriter dw = new DibWriter(baseOffset, r.size, r.valueA, r.valueB, r.valueC,
				r.valueD, (int) (r.valueE & 0xFFFF));
		// The clip data follows valueF directly, after every fixed field.
		dw.writeRecord(w, r.clip);

		return true;
	}
}
