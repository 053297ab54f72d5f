/*
 * Serializes a PolyPathRecord: after the shared prefix from RecordWriter.writePair come three
 * 32-bit values, then four bytes per ColorRef in points, so the body is 12 + 4 × length bytes.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.font.struct.ColorRef;
import app.graphics.core.metafile.records.PolyPathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class ArrayEncoder extends RecordWriter {
	@Override
	public boolean write(RecordHeader rec, BinaryWriter w) {
		RecordWriter.writePair(rec, w);
		PolyPathRecord r = (PolyPathRecord) rec;

		w.writeInt32((int) (r.first & 0xFFFFFFFF));
		w.writeInt32((int) (r.second & 0xFFFFFFFF));
		w.writeInt32((int) (r.third & 0xFFFFFFFF));
		// Reading length needs points to be non-null; an empty array writes nothing after the
		// three integers.
		if (r.points.length > 0) {
			for (ColorRef cr : r.points) {
				w.writeByte(cr.reserved);
				w.writeByte(cr.red);
				w.writeByte(cr.green);
				w.writeByte(cr.blue);
			}
		}
		return true;
	}
}
