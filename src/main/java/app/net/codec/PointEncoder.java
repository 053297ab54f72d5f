/*
 * Writes an ImageRefRecord as the start and then the end of its image interval, each cut to 32
 * bits, after the shared prefix.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.font.struct.Interval;
import app.graphics.core.metafile.records.ImageRefRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class PointEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		ImageRefRecord r = (ImageRefRecord) rec;
		Interval i = r.image;
		w.writeInt32((int) (i.start & 0xFFFFFFFF));
		w.writeInt32((int) (i.end & 0xFFFFFFFF));
		return true;
	}
}
