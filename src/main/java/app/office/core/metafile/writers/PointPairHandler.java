/*
 * Writes a BoundsRecord as four 32-bit values, the width and height of first and then of second,
 * followed by the record's own width and height as 16-bit values.
 */
package app.office.core.metafile.writers;

import app.emf.records2.BoundsRecord;
import app.image.header.IntSize;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class PointPairHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		BoundsRecord record = (BoundsRecord) rec;
		IntSize size1 = record.first;
		writer.writeInt32(size1.width);
		writer.writeInt32(size1.height);
		IntSize size2 = record.second;
		writer.writeInt32(size2.width);
		writer.writeInt32(size2.height);
		// Only the low 16 bits survive, so a width of 0x10005 is written as 5.
		writer.writeInt16((short)(record.width & 0xFFFF));
		writer.writeInt16((short)(record.height & 0xFFFF));
		return true;
	}

}
