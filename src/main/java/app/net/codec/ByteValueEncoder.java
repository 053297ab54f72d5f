/*
 * Writes an IcmModeRecord as the shared prefix from RecordWriter.writePair followed by its ICM
 * mode in one 32-bit slot.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.IcmModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class ByteValueEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		w.writeInt32((int) (((IcmModeRecord) rec).icmMode & 0xFFFFFFFF));
		return true;
	}
}
