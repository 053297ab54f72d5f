/*
 * Writes nothing itself; a nonzero low 16 bits of byteCount, such as 0x20 from 0x10020, are passed
 * to seek with origin 1; the result is always true.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntFieldHandler2 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		if ((rec.byteCount & 0xFFFF) != 0) {
			writer.getBaseStream().seek(rec.byteCount & 0xFFFF, 1);
		}
		return true;
	}

}
