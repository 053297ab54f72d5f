package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BitmapDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class ShortValueEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		BitmapDataRecord r = (BitmapDataRecord) rec;

		// Only the low 16 bits of flags are kept, in a 4-byte slot. bitmapData follows with no
		// length written here.
		w.writeInt32(r.flags & 0xFFFF);
		w.writeInt32((int) (r.offset8 & 0xFFFFFFFF));
		w.writeBytes(r.bitmapData);
		return true;
	}
}
