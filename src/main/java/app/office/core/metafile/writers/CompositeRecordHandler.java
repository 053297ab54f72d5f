/*
 * Writes a PixelRecord as a 32-bit timestamp, then the low 16 bits of flagsValue, then the pixels
 * array unchanged; any other record type fails the cast with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.PixelRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class CompositeRecordHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		PixelRecord record = (PixelRecord)rec;
		writer.writeInt32((int)(record.timestamp & 0xFFFFFFFFL));
		writer.writeInt16((short)(record.flagsValue & 0xFFFF));
		writer.writeBytes(record.pixels);
		return true;
	}
}
