/*
 * Writes the low 16 bits of the CountRecord's count as one 16-bit value; for example, 0x20001 is
 * written as 1.
 */
package app.office.core.metafile.writers;

import app.emf.records2.CountRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class ShortFieldHandler2 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeInt16((short)(((CountRecord)rec).count & 0xFFFF));
		return true;
	}

}
