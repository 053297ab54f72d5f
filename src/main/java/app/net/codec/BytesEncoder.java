/*
 * Writes an ExtendedRecord as three 32-bit values (flags, offsetX, offsetY) followed by its raw
 * data bytes.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ExtendedRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class BytesEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		ExtendedRecord r = (ExtendedRecord) rec;

		w.writeInt32((int) (r.flags & 0xFFFFFFFF));
		w.writeInt32((int) (r.offsetX & 0xFFFFFFFF));
		w.writeInt32((int) (r.offsetY & 0xFFFFFFFF));
		// A null data array is skipped and an empty one writes nothing; bytes go straight to
		// w.output with no length.
		if (r.data != null) {
			w.output.write(r.data, 0, r.data.length);
		}
		return true;
	}
}
