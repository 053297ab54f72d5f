/*
 * Writes the shared prefix and then three 32-bit zeros, reading no field of the record; with no
 * cast, any RecordHeader is accepted.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class ZeroEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32(0);
		w.writeInt32(0);
		w.writeInt32(0);
		return true;
	}
}
