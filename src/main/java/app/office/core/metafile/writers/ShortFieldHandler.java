/*
 * Writes the low 16 bits of the OffsetRecord's offset as one 16-bit value; for example, 0x10003 is
 * written as 3.
 */
package app.office.core.metafile.writers;

import app.emf.records2.OffsetRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class ShortFieldHandler extends RecordHandler {
	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeInt16((short)(((OffsetRecord)rec).offset & 0xFFFF));
		return true;
	}
}
